/*
 * Stores every argument of a text button so the caller can draw it later by invoking the instance.
 * invoke turns both packed Long colors into Color values and passes everything to
 * AppButtons.textButton.
 */
package app.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

class ButtonLambda(
    private val modifier: Modifier,
    private val size: Dp?,
    private val style: TextStyle,
    private val isEnabled: Boolean,
    private val text: String,
    private val backgroundColor: Long,
    private val textColor: Long,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        AppButtons.textButton(modifier, size, style, isEnabled, text, Color(backgroundColor.toULong()), Color(textColor.toULong()), onClick)
    }
}
