package onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dispatch2.DispatchTask
import app.sections.ThreeSectionLayout
import theme.LocalAppColors

/**
 * Intro screen with an image, the greeting and workspace texts, and an action button. The passed
 * modifier is replaced by a horizontally padded one.
 */
@Composable
fun IntroScreen(
  modifier: Modifier?,
  iconResId: Int,
  greeting: String,
  workspaceName: String,
  workspacePrimer: String,
  buttonLabel: String,
  onAction: DispatchTask,
) {
  // Padding comes from the theme colors, so it follows the current LocalAppColors value.
  val colors = LocalAppColors.current
  val horizontalPadding = colors.grid4
  ThreeSectionLayout(
    Modifier.padding(start = horizontalPadding, end = horizontalPadding),
    { ConsoleImageContent(colors, iconResId) },
    { ConsoleTextColumn(colors, greeting, workspacePrimer, workspaceName) },
    { ConsoleActionButton(colors, buttonLabel, onAction) },
  )
}
