/*
 * Renders a support-form option's text as one body1 line in the theme's primary text color, on a
 * background filled with the theme's on-surface color.
 */
package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.iap3.SupportFormOptionData
import theme.ThemeColors

@Composable
fun HeaderText(state: SupportFormOptionData) {
    Text(
        text = state.text,
        style = MaterialTheme.typography.body1,
        color = ThemeColors.getPrimaryTextColor(MaterialTheme.colors),
        modifier = Modifier.background(ThemeColors.getOnSurfaceColor(MaterialTheme.colors))
    )
}
