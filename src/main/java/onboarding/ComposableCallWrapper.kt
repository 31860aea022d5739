/*
 * Lets a composer replay a composable call later. The wrapper keeps the argument object, the flags
 * of the first call and an index. Each invoke casts the argument to the type that the chosen
 * composable takes and calls it with the composer it is given. Indexes 0 to 2 all take the intro
 * action callback type, indexes 3 to 7 each take their own type, and every other index treats the
 * argument as the survey fragment and renders its content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.channel.management.updateChangedFlags
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment
import conversation.MessageHeaderView
import conversation.MessageItemView
import conversation.MessageStatusView
import message.MessageHeader
import message.MessageItem
import message.MessageStatus
import signup.SignupScreen
import theme.ThemedContent
import toolbar.BackToolbar
import welcome.WelcomeScreen

/**
 * Re-invokes one of several composables with its captured argument; [callIndex] selects which.
 */
class ComposableCallWrapper(
  val owner: Any,
  val changedFlags: Int,
  val callIndex: Int,
) : (Composer, Int) -> Unit {
  /**
   * The composer comes from the caller, but the flags are built only from the values stored at
   * construction, not from changed.
   */
  override fun invoke(composer: Composer, changed: Int) {
    // Bit 0 is set on the stored flags before they go through updateChangedFlags, so stored flags
    // of 6 go in as 7.
    val flags = updateChangedFlags(changedFlags or 1)
    // Each branch casts owner, and the cast throws ClassCastException when owner is not the type
    // that this index expects.
    when (callIndex) {
      0 -> {
        val lambda = owner as IntroActionLambda
        WelcomeScreen(lambda, composer, flags)
      }
      1 -> {
        val lambda = owner as IntroActionLambda
        IntroPromptScreen(lambda, composer, flags)
      }
      2 -> {
        val lambda = owner as IntroActionLambda
        SignupScreen(lambda, composer, flags)
      }
      3 -> {
        val lambda = owner as () -> Unit
        BackToolbar(lambda, composer, flags)
      }
      4 -> {
        val lambda = owner as ComposableLambda
        ThemedContent(lambda, composer, flags)
      }
      5 -> {
        val lambda = owner as MessageItem
        MessageItemView(lambda, composer, flags)
      }
      6 -> {
        val lambda = owner as MessageHeader
        MessageHeaderView(lambda, composer, flags)
      }
      7 -> {
        val lambda = owner as MessageStatus
        MessageStatusView(lambda, composer, flags)
      }
      else -> {
        // Any index above 7 or below 0 ends up here.
        val fragment = owner as SignupSurveyFragment
        fragment.Content(composer, flags)
      }
    }
  }
}
