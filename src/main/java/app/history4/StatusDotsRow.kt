/*
 * Draws three dots in a row, 3 dp apart and vertically centred, padded by the theme's grid3 and
 * grid4 values. Each dot takes its size and color from its own State pair, read through value so
 * Compose tracks all three.
 */
package app.history4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

@Composable
internal fun StatusDotsRow(firstBarState: State<Pair<Float, Color>>, secondBarState: State<Pair<Float, Color>>, thirdBarState: State<Pair<Float, Color>>) {
    val dimens = LocalAppColors.current

    Row(
        modifier = Modifier.padding(horizontal = dimens.grid3, vertical = dimens.grid4),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val (firstSize, firstColor) = firstBarState.value
        val (secondSize, secondColor) = secondBarState.value
        val (thirdSize, thirdColor) = thirdBarState.value

        // Dot takes color first and size second, the reverse of each pair's order.
        Dot(firstColor, firstSize)
        Dot(secondColor, secondSize)
        Dot(thirdColor, thirdSize)
    }
}
