package onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.localization.LocalizedStrings
import app.sections.AppButtons
import app.ui.DimenIds
import theme.ThemeColors

/**
 * Confirm stays disabled while selected is null. The label comes from the given locale.
 */
@Composable
fun ConfirmButton(
    selected: CategoryItem?,
    locale: LocalizedStrings,
    onConfirm: (CategoryItem) -> Unit
) {
    // The padding calls add up: first the horizontal inset, then the bottom and top space.
    AppButtons.textButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenIds.grid4))
            .padding(bottom = dimensionResource(DimenIds.grid4), top = dimensionResource(DimenIds.grid1)),
        height = null,
        style = MaterialTheme.typography.button,
        enabled = selected != null,
        text = locale.getString("user_categorization_confirm_btn"),
        textColor = ThemeColors.ErrorColor,
        backgroundColor = MaterialTheme.colors.onSurface,
        onClick = remember(selected, onConfirm) {
            // Keyed on selected and onConfirm, so the handler is rebuilt when either changes and
            // reused otherwise. Without the keys, an old selection would be confirmed.
            { selected?.let(onConfirm) }
        }
    )
}
