/*
 * Passes every argument unchanged and in the same order to IntroScreen, so this composable adds no
 * layout or behavior of its own.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dispatch2.DispatchTask

@Composable
fun ConsoleGreetingContent(
    modifier: Modifier,
    titleRes: Int,
    greeting: String,
    workspaceName: String,
    workspacePrimer: String,
    buttonLabel: String,
    onButtonClick: DispatchTask,
) {
    IntroScreen(
        modifier,
        titleRes,
        greeting,
        workspaceName,
        workspacePrimer,
        buttonLabel,
        onButtonClick,
    )
}
