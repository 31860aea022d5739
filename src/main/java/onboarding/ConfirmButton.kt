package onboarding

import app.dispatch2.DispatchTask
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.sections.AppButtons
import app.actions.ActionHandler
import com.seldezo.ui.introflow.UserCategorizationFragment
import app.ui.DimenIds
import theme.ThemeColors

/**
 * Confirm stays disabled while selection is null. The label comes from the fragment's locale.
 */
@Composable
fun ConfirmButton(
    selection: BondInvoker?,
    fragment: UserCategorizationFragment,
    callback: ActionHandler
) {
    // The padding calls add up: first the horizontal inset, then the bottom and top space.
    AppButtons.textButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenIds.grid4))
            .padding(bottom = dimensionResource(DimenIds.grid4), top = dimensionResource(DimenIds.grid1)),
        fontSize = dimensionResource(DimenIds.grid14),
        fontStyle = MaterialTheme.typography.button,
        enabled = selection != null,
        text = fragment.locale.getString("user_categorization_confirm_btn"),
        textColor = ThemeColors.ErrorColor,
        backgroundColor = MaterialTheme.colors.onSurface,
        onClick = remember(selection, callback) {
            // Keyed on selection and callback, so the handler is rebuilt when either changes and
            // reused otherwise. Without the keys, an old selection would be dispatched.
            DispatchTask(10, selection, callback)
        }
    )
}
