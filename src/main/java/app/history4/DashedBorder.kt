package app.history4

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/**
 * A border of [shape]: a solid [color] stroke under the content and a dashed [dashColor] stroke,
 * shifted by [dashPhase], over it. [OutlineStrokeDrawer] does the drawing.
 */
fun Modifier.dashedBorder(
    shape: RoundedCornerShape,
    strokeWidth: Dp,
    strokeCap: StrokeCap,
    color: Color,
    dashLength: Dp,
    gapLength: Dp,
    dashPhase: Float,
    dashColor: Color
): Modifier {
    val drawer = OutlineStrokeDrawer(shape, strokeWidth, strokeCap, color, dashLength, gapLength, dashPhase, dashColor)
    return drawWithContent { drawer(this) }
}
