@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.dispatch2.DispatchTask

/**
 * Re-runs IntroScreen with the arguments and flags of its last call when its restart scope is
 * invalidated; bit 0 of the flags is set to force the run.
 */
class IntroScreenRestart(
  val modifier: Modifier?,
  val iconResId: Int,
  val greeting: String,
  val workspaceName: String,
  val workspacePrimer: String,
  val buttonLabel: String,
  val onAction: DispatchTask,
  val changed: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, force: Int) {
    IntroScreen(
      modifier,
      iconResId,
      greeting,
      workspaceName,
      workspacePrimer,
      buttonLabel,
      onAction,
      composer,
      updateChangedFlags(changed or 1),
    )
  }
}
