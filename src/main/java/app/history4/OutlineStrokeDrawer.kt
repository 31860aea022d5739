/*
 * Draws a shape's outline twice around the content: a solid stroke in color beneath the content,
 * then a dashed stroke in dashColor over it. As a content-drawing lambda it has to call
 * drawContent itself, which it does between the two strokes.
 */
package app.history4

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class OutlineStrokeDrawer(
    val shape: RoundedCornerShape,
    val strokeWidth: Dp,
    val strokeCap: StrokeCap,
    val color: Color,
    val dashLength: Dp,
    val gapLength: Dp,
    val dashPhase: Float,
    val dashColor: Color
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        val drawScope = p1 as ContentDrawScope

        val outline: Outline = shape.createOutline(drawScope.size, drawScope.layoutDirection, drawScope)

        // Both strokes share width and cap, so the dashes lie exactly over the solid line.
        val solidStroke = Stroke(
            width = with(drawScope) { strokeWidth.toPx() },
            cap = strokeCap
        )
        drawScope.drawOutline(outline, SolidColor(color), style = solidStroke)

        // Dash and gap lengths are converted to pixels at the scope's density, and the pattern is
        // shifted by dashPhase. For example, 4 dp and 2 dp at density 2 give 8 px on and 4 px off.
        val dashedStroke = Stroke(
            width = with(drawScope) { strokeWidth.toPx() },
            cap = strokeCap,
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(with(drawScope) { dashLength.toPx() }, with(drawScope) { gapLength.toPx() }),
                dashPhase
            )
        )

        // Drawing the content here keeps the solid outline under it and the dashes on top.
        drawScope.drawContent()
        drawScope.drawOutline(outline, SolidColor(dashColor), style = dashedStroke)

        return Unit
    }
}
