/*
 * Draws a one-line tappable label centered in a box with 4 dp rounded corners and 16 dp of side
 * padding. The caller sets the height and colors, while the font size and weight are fixed.
 */
package buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A filled button of the given height that shows one line of text, upper-cased when
 * [textTransform] is set, and calls [onClick] when tapped.
 */
@Composable
fun textButton(
    modifier: Modifier = Modifier,
    height: Dp,
    textTransform: Boolean = false,
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit
) {
    // Modifier order matters here. clip comes before background, so the fill takes the rounded
    // corners. clickable comes before padding, so taps on the padding count too. The caller's
    // modifier is applied outside all of these.
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // With maxLines = 1, text that does not fit is cut off rather than wrapped onto a second
        // line.
        BasicText(
            text = if (textTransform) text.uppercase() else text,
            style = TextStyle(color = contentColor, fontSize = 16.sp, fontWeight = FontWeight.Medium),
            maxLines = 1
        )
    }
}
