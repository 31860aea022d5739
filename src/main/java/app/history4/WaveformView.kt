package app.history4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.seldezo.ui.history.WaveformData

/**
 * Renders a waveform
 *
 * @param waveformData the waveform data
 * @param playingProgress percentage of playing progress
 * @param lineColor the color of the waveform lines
 * @param highlightColor the color of the played part of the waveform
 */
@Composable
fun WaveformView(
    waveformData: WaveformData?,
    playingProgress: Int,
    modifier: Modifier,
    lineColor: Color,
    highlightColor: Color
) {
    Box(
        modifier = modifier
    ) {
        // With null data nothing is drawn, but the Box still takes its size from modifier.
        if (waveformData != null) {
            // playingProgress is a percentage, and the drawer maps it onto 50 bars.
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = WaveformDrawer(waveformData, lineColor, highlightColor, playingProgress))
        }
    }
}
