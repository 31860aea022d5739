/*
 * Renders one of three compose contents from four untyped captured values whose meaning depends on
 * kind: the intro screen from a UI state, a themed list with a selection callback, or a themed
 * text dialog. Each constructor fixes the order of those values, and invoke casts them back. A
 * value of the wrong type therefore fails with ClassCastException only when the content is
 * composed.
 */
package onboarding

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import com.seldezo.ui.ItemSelectionCallback
import app.dispatch2.DispatchTask
import dialogs.TextDialogContent
import lists.ListContentLambda
import resources.R
import theme.AppTheme
import util.UiUtils

/**
 * Content of several compose views; [kind] selects which one is rendered from the captured values.
 */
class IntroComposeLambda private constructor(
  val kind: Int,
  val state: Any?,
  val context: Any?,
  val items: Any?,
  val onAction: Function<*>,
) : @Composable () -> Unit {

  /**
   * Always builds kind 1, the list content.
   */
  constructor(context: Context, state: State<*>, items: ArrayList<*>, onAction: ItemSelectionCallback) :
    this(1, state, context, items, onAction)

  /**
   * The caller picks the kind, and any value other than 0 or 1 renders the text dialog, with
   * context as the title and items as the text.
   */
  constructor(state: Any?, context: Any?, items: Any?, onAction: Function0<*>, kind: Int) :
    this(kind, state, context, items, onAction)

  @Composable
  override fun invoke() {
    when (kind) {
      0 -> {
        val uiState = state as State<*>
        // Nothing is drawn while the state value is null, and a non-null value must be the Success
        // case or the cast fails.
        if (uiState.value as IntroFlowUiState? != null) {
          val value = uiState.value as IntroFlowUiState.Success
          // Here context is a Boolean state: true picks the light welcome image and false the dark
          // one.
          val iconResId =
            if ((context as State<*>).value as Boolean) R.drawable.admin_welcome_light
            else R.drawable.admin_welcome_dark
          // The button callback wraps the controller held in items together with the action
          // lambda.
          val callback = DispatchTask(9, items as IntroController, onAction as IntroActionLambda)
          IntroScreen(
            null,
            iconResId,
            value.greeting,
            value.workspaceName,
            value.workspacePrimer,
            value.buttonLabel,
            callback,
          )
        }
      }
      1 -> {
        val darkTheme = UiUtils.isDarkTheme(context as Context)
        val callback = onAction as ItemSelectionCallback
        val list = items as ArrayList<*>
        val uiState = state as State<*>
        AppTheme(darkTheme) { ListContentLambda(uiState, list, 2, callback)() }
      }
      else -> {
        // In the dialog case state holds the compose view, whose context decides the theme.
        val viewContext = (state as ComposeView).context
        val darkTheme = UiUtils.isDarkTheme(viewContext)
        val callback = onAction as Function0<*>
        val title = context as String
        val text = items as String
        AppTheme(darkTheme) { TextDialogContent(title, text, callback)() }
      }
    }
  }
}
