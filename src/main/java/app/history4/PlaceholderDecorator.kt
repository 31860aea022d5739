/*
 * Decorates a text field by drawing a placeholder in the theme's placeholder color beneath the
 * field's inner content, and shows it only while the shared text state is empty.
 */
package app.history4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import theme.placeholderColor

/** Text field decoration that shows a placeholder while the entered text is empty. */
class PlaceholderDecorator(textState: MutableState<String>, overlayText: String) {

    private val placeholder = overlayText
    private val textState = textState

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Reading the state here makes the box recompose whenever the text changes, so the
            // placeholder disappears with the first typed character and returns once the text is
            // cleared.
            if (textState.value.isEmpty()) {
                Text(
                    text = placeholder,
                    style = MaterialTheme.typography.body1.copy(
                        color = MaterialTheme.colors.placeholderColor()
                    ),
                )
            }

            // It is drawn last so that the inner field sits above the placeholder in the box.
            innerTextField()
        }
    }
}
