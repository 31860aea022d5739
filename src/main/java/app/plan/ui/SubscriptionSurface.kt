/*
 * Wraps caller content in a clickable androidx.compose.material Surface whose elevation, border,
 * colour and tap handler all come from parameters.
 */
package app.plan.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import theme.ThemeLocals

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun subscriptionSurface(
    modifier: Modifier,
    elevation: Dp,
    stroke: BorderStroke,
    color: Color,
    workSubscriptionContent: @Composable () -> Unit,
    onClick: () -> Unit
) {
    // The corner radius is grid1 plus spaceXXSmall from the theme local, added as Dp, so it
    // follows both theme values. The clickable Surface overload is why ExperimentalMaterialApi is
    // opted into.
    val dimens = ThemeLocals.LocalAppColors.current
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(dimens.grid1 + dimens.spaceXXSmall),
        elevation = elevation,
        color = color,
        border = stroke,
        content = workSubscriptionContent
    )
}
