/*
 * Draws a card with rounded corners in the hint color, holding a title row with a close icon and a
 * subtitle, and under it a small canvas drawn in that same color. Content reads its spacing from
 * LocalAppColors and its text colors and styles from MaterialTheme. sheetContent wraps Content as
 * a composable lambda value, and the ContentBridge overload invokes that value with an explicit
 * composer and changed flags, mapping its content, onDescription and onContentChange onto title,
 * subtitle and onClose.
 */
package app.channel.management

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.headset.HistoryPredicate
import theme.LocalAppColors
import theme.getHintColor
import theme.getPrimaryTextColor
import theme.getSecondaryTextColor
import theme.getTitleTextStyle

@Composable
fun Content(
    modifier: Modifier,
    title: String,
    subtitle: String,
    onClose: () -> Unit,
) {
    // The grid1 to grid4 spacing values from this theme object set the corner radius, the padding
    // and the canvas size below.
    val colors = LocalAppColors.current
    // Read once and shared by the card background and the canvas drawing so the two always match;
    // it is also the key that decides when the canvas draw lambda is rebuilt.
    val contentColor = getHintColor(MaterialTheme.colors)
    // End alignment places the canvas against the right edge, under the card.
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        Surface(
            shape = RoundedCornerShape(colors.grid2),
            color = contentColor,
        ) {
            Box(modifier = Modifier.padding(horizontal = colors.grid4, vertical = colors.grid3)) {
                Column(verticalArrangement = Arrangement.Top) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = title,
                            color = MaterialTheme.colors.getPrimaryTextColor(),
                            style = MaterialTheme.typography.getTitleTextStyle(),
                        )
                        // The weighted spacer takes all the free width, so the close icon stays at
                        // the far end however short the title is.
                        Spacer(Modifier.weight(1f))
                        // Top alignment keeps the icon level with the first line when the title
                        // wraps; a tap only calls onClose.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            modifier = Modifier
                                .align(Alignment.Top)
                                .padding(start = colors.grid1)
                                .clickable { onClose() },
                            tint = MaterialTheme.colors.getPrimaryTextColor(),
                        )
                    }
                    // The end padding of grid3 keeps the subtitle from running under the area
                    // where the close icon sits.
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = colors.grid1, end = colors.grid3),
                        color = MaterialTheme.colors.getSecondaryTextColor(),
                        style = MaterialTheme.typography.body2,
                    )
                }
            }
        }
        // The negative offset moves the canvas left by its own width: if grid4 were 16.dp, the 16
        // by 16 canvas would sit 16.dp left of the column's end edge.
        Canvas(
            modifier = Modifier
                .size(colors.grid4)
                .offset(-colors.grid4, 0.dp),
            onDraw = remember(contentColor) { HistoryPredicate(contentColor.value.toLong(), 5).let { draw -> { scope: DrawScope -> draw(scope); Unit } } },
        )
    }
}

/**
 * The ContentBridge overload below casts this value to ComposableLambda so it can pass the
 * composer and changed flags itself.
 */
private val sheetContent: @Composable (Modifier, String, String, () -> Unit) -> Unit =
    { modifier, title, subtitle, onClose -> Content(modifier, title, subtitle, onClose) }

/**
 * The sheet, called the way the compiled screen lambdas call composables: with the composer and
 * the changed flags last; [content] is the title, [onDescription] the subtitle and
 * [onContentChange] closes the sheet.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("ContentBridge")
fun Content(
    modifier: Modifier,
    content: String,
    onDescription: String,
    onContentChange: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    (sheetContent as ComposableLambda)
        .invoke(modifier, content, onDescription, onContentChange, composer, changed)
}
