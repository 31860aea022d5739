/*
 * Draws the waveform as 50 rounded vertical bars across the full width, sampling the level list at
 * even steps. Bars before the progress point use highlightColor and the rest use lineColor. It
 * serves as a Canvas onDraw lambda, so it runs on every draw.
 */
package app.history4

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.seldezo.ui.ListViewAdapters
import com.seldezo.ui.history.WaveformData

class WaveformDrawer(
    private val data: WaveformData,
    private val lineColor: Color,
    private val highlightColor: Color,
    private val progress: Int
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val levels = data.levels
        if (levels.isEmpty()) {
            return
        }
        var width = scope.size.width
        val height = scope.size.height / 2
        val strokeWidth = with(scope) { 3.dp.toPx() }
        // This splits the width left after 50 strokes into 49 gaps, so bar 49 sits at x = 49 *
        // (strokeWidth + spacing) = width - strokeWidth.
        val spacing = (width - 50 * strokeWidth) / (50 - 1)
        // With 200 levels the step is 4.0 and bar i reads levels[4 * i]. With fewer than 50
        // levels, some samples repeat.
        val pixelsPerSample = levels.size / 50.0f
        // Integer division maps a percentage to a bar count: a progress of 37 gives 1850 / 100 =
        // 18 highlighted bars. The result is bounded by 0 and 50.
        val progressHead = ListViewAdapters.clamp((progress * 50) / 100, 0, 50)
        for (i in 0 until progressHead) {
            val level = levels[(i * pixelsPerSample).toInt()].toInt()
            val x = i * (strokeWidth + spacing)
            val lineHeight = level * height / 20
            // A level of 20 reaches the full half-height above and below the center line. The 1px
            // minimum keeps a zero level visible as a short bar.
            val yStart = height - kotlin.math.max(lineHeight, 1f)
            val yEnd = height + kotlin.math.max(lineHeight, 1f)
            scope.drawLine(
                color = highlightColor,
                start = Offset(x, yStart),
                end = Offset(x, yEnd),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
        for (i in progressHead until 50) {
            val level = levels[(i * pixelsPerSample).toInt()].toInt()
            val x = i * (strokeWidth + spacing)
            val lineHeight = level * height / 20
            val yStart = height - kotlin.math.max(lineHeight, 1f)
            val yEnd = height + kotlin.math.max(lineHeight, 1f)
            scope.drawLine(
                color = lineColor,
                start = Offset(x, yStart),
                end = Offset(x, yEnd),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
}
