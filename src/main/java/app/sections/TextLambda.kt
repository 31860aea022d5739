/*
 * Stores the arguments of a colored button, and when invoked passes them to
 * AppButtons.coloredButton. It turns the packed Long background into a Color and uses
 * Color.Unspecified when no text color is given.
 */
package app.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

class TextLambda(
    private val modifier: Modifier,
    private val size: Dp?,
    private val style: TextStyle,
    private val text: String,
    private val textColor: Color?,
    private val backgroundColor: Long,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        AppButtons.coloredButton(modifier, size, style, text, Color(backgroundColor.toULong()), textColor ?: Color.Unspecified, onClick)
    }
}
