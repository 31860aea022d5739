/*
 * Draws a full-width text button, labelled by the manage_tab_action_button string, inside a
 * full-width Box with the theme's view background and top padding. A click calls the onAction
 * passed to the constructor. The click lambda is remembered with onAction as its key, so
 * recomposition reuses it until a different onAction arrives.
 */
package app.bralalia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.localization.LocalizedStrings
import app.sections.AppButtons
import theme.Dimens
import theme.ThemeColors

class ManageTabActionButton(
    private val dimens: Dimens,
    private val strings: LocalizedStrings,
    private val onAction: () -> Unit,
) {

    /**
     * Colors come from the current MaterialTheme, so the background and the button fill follow the
     * theme, while the text stays white.
     */
    @Composable
    fun Content() {
        // The grid4 top padding spaces the button from the content above it. The button is always
        // enabled, is grid12 tall, and uses the divider color as its fill.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.getViewBackground(MaterialTheme.colors))
                .padding(top = dimens.grid4),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) {
            // Full-width button with white content
            AppButtons.textButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(androidx.compose.ui.Alignment.Center),
                height = dimens.grid12,
                enabled = true,
                text = strings.getString("manage_tab_action_button"),
                backgroundColor = ThemeColors.getDividerColor(MaterialTheme.colors),
                textColor = Color.White,
                onClick = remember(onAction) { { onAction() } },
            )
        }
    }
}
