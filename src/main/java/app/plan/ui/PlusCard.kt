/*
 * Renders the Plus plan card the same way as the Core card, differing only in the "Plus" label.
 * Elevation, border and background come from the user type and selection, and the same onClick
 * goes to both the surface and the content.
 */
package app.plan.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.paywall.UserType
import app.ui.helpers.ViewHelpers
import theme.ThemeLocals

@Composable
fun PlusCard(
    modifier: Modifier,
    viewState: UserType,
    title: String?,
    formattedPrice: String,
    description: String,
    trailingPriceLabel: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val theme = ThemeLocals.LocalAppColors.current
    val elevation = ViewHelpers.cardElevation(viewState)
    val backgroundColor = ViewHelpers.cardBackgroundColor(viewState)

    PlanCardSurface(
        modifier,
        elevation,
        ViewHelpers.cardBorder(viewState, isSelected),
        backgroundColor,
        { PlanCardContent("Plus", theme, viewState, isSelected, onClick, title, formattedPrice, trailingPriceLabel, description) },
        onClick
    )
}
