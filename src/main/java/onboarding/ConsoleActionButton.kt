/*
 * Draws a full-width, always-enabled text button that runs the given DispatchTask when tapped,
 * with the theme's divider color as background and white text.
 */
package onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.dispatch2.DispatchTask
import app.sections.AppButtons
import theme.Dimens
import theme.ThemeColors

@Composable
fun ConsoleActionButton(dimens: Dimens, buttonText: String, onButtonClick: DispatchTask) {
    // Height is fixed at 48dp, while the vertical padding comes from dimens.grid4, so spacing
    // follows the passed Dimens.
    AppButtons.textButton(
        modifier = Modifier
            .padding(vertical = dimens.grid4)
            .fillMaxWidth(),
        height = 48.dp,
        enabled = true,
        text = buttonText,
        backgroundColor = ThemeColors.getDividerColor(MaterialTheme.colors),
        textColor = Color.White,
        onClick = { onButtonClick.invoke() },
    )
}
