/*
 * Builds the plan card in two forms. The first overload wraps PlanCardBody in a rounded
 * view-background surface and then emits a full-width manage-subscription button after it, so both
 * become siblings in whatever layout the caller places this in. The caller's modifier reaches only
 * the surface. The second overload is a plain clickable rounded surface whose colour, elevation,
 * border, content and tap handler all come from the caller, with its corner radius read from the
 * theme local.
 */
package app.plan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.plans.PlanType
import app.sections.AppButtons
import theme.Dimens
import theme.ThemeColors
import theme.ThemeLocals

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PlanCardSurface(
    dimens: Dimens,
    tierCount: Int,
    planTypes: List<PlanType>,
    selectedPlanId: String,
    onPlanSelected: (String) -> Unit,
    onNavigateSettings: (String) -> Unit,
    selectedPlanName: String,
    selectedPlanDescription: String,
    selectedPlanPrice: String,
    buttonText: String,
    onManageSubscription: () -> Unit,
    modifier: Modifier
) {
    val surfaceShape = RoundedCornerShape(dimens.grid2)
    val contentColor = ThemeColors.getOnSurfaceColor(MaterialTheme.colors)

    // onClick is a remembered empty lambda, so the clickable Surface form is used but a tap does
    // nothing, and the same lambda instance is kept across recompositions. The clip and the shape
    // use the same grid2 rounded corner, and the background repeats the surface colour, so the
    // clipped background matches the surface outline.
    Surface(
        onClick = remember { {} },
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(dimens.grid2))
            .background(ThemeColors.getViewBackground(MaterialTheme.colors)),
        shape = surfaceShape,
        color = ThemeColors.getViewBackground(MaterialTheme.colors),
        contentColor = contentColor
    ) {
        PlanCardBody(
            dimens = dimens,
            tierCount = tierCount,
            planTypes = planTypes,
            selectedPlanId = selectedPlanId,
            onPlanSelected = onPlanSelected,
            onNavigateSettings = onNavigateSettings,
            selectedPlanName = selectedPlanName,
            selectedPlanDescription = selectedPlanDescription,
            selectedPlanPrice = selectedPlanPrice
        )
    }

    // The button is emitted outside the Surface, so it is not part of the card and its position
    // depends on the caller's layout. It gets a fresh Modifier rather than the caller's, is always
    // enabled, and its only action is onManageSubscription.
    AppButtons.textButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimens.grid4),
        height = dimens.spaceExtraLarge,
        textColor = Color.White,
        backgroundColor = ThemeColors.getAccentPastelColor(MaterialTheme.colors),
        style = MaterialTheme.typography.button,
        enabled = true,
        text = buttonText,
        onClick = onManageSubscription
    )
}

/**
 * The surface of a plan tier card (see CoreCard and PlusCard): a rounded card in the tier's
 * background colour, elevation and border that reports a tap with [onClick] and holds [content].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PlanCardSurface(
    modifier: Modifier,
    elevation: Dp,
    border: BorderStroke?,
    backgroundColor: Color,
    content: @Composable () -> Unit,
    onClick: () -> Unit
) {
    // The corner radius comes from ThemeLocals.LocalAppColors at composition time rather than from
    // a parameter. A null border leaves the card without an outline.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(ThemeLocals.LocalAppColors.current.grid2),
        color = backgroundColor,
        shadowElevation = elevation,
        border = border
    ) {
        content()
    }
}
