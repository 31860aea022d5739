/*
 * A function object whose behaviour is chosen by kind. Kind 0 is true when a KeyEventData is more
 * than 800 ms older than timestamp, kind 1 when a TimedEntry predates it, and kinds 2 to 4 when a
 * Call id equals it. Other kinds draw a downward triangle on a DrawScope.
 */
package app.headset

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.calls2.Call
import app.timing.TimedEntry

class HistoryPredicate(val timestamp: Long, val kind: Int) : (Any?) -> Any {
   override fun invoke(event: Any?) : Any {
      return when(kind) {
         0 -> timestamp - (event as KeyEventData).eventTime > 800L
         1 -> ((event as TimedEntry).time) < timestamp
         2, 3, 4 -> (event as Call).getId() == timestamp
         else -> {
            val scope = event as DrawScope

            // Create a path for the triangle
            val canvasWidth = scope.size.width
            val canvasHeight = scope.size.height
            val path = Path().apply {
               moveTo(0f, 0f)
               lineTo(canvasWidth * 1f, 0f)
               lineTo(canvasWidth * 0.5f, canvasHeight * 0.8f)
               close()
            }

            // Draw the upside-down triangle
            scope.drawPath(path, Color(timestamp.toULong()))
         }
      }
   }
}
