/*
 * Holds a button label's text, packed color and style, and when invoked inside a RowScope it emits
 * a horizontally padded, vertically centered Row holding one bold, centered Text.
 */
package app.sections

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.DimenIds
import java.util.Locale

class ButtonLabelRowContent(
    private val text: String,
    private val textColor: Long,
    private val style: TextStyle
) {
    @Composable
    operator fun RowScope.invoke() {
        Row(
            modifier = Modifier.padding(horizontal = dimensionResource(DimenIds.grid2)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text is uppercased with Locale.ROOT, so the result does not change with the
            // device language. The Long color's bits are reinterpreted as ULong, the packed form
            // that Color's constructor takes.
            Text(
                text = text.uppercase(Locale.ROOT),
                color = Color(textColor.toULong()),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = style
            )
        }
    }
}
