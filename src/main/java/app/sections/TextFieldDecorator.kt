/*
 * Wraps Material3's TextFieldDefaults.DecorationBox in a function object that takes the inner text
 * field and returns nothing, so it can serve as a decoration box. The text, enabled flag,
 * interaction source and colors are fixed when the object is constructed. Each call then decorates
 * whatever inner field it receives.
 */
package app.sections

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp

class TextFieldDecorator(
    private val text: String,
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val colors: TextFieldColors
    ) : @Composable (@Composable () -> Unit) -> Unit {
    /**
     * The box is always multi-line and never shows an error state. No visual transformation is
     * applied, so the decoration treats text exactly as given. Start, top and bottom padding are
     * zero, while the end padding keeps the default of contentPaddingWithoutLabel.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        val textFieldDefaults = TextFieldDefaults
        return textFieldDefaults.DecorationBox(
            value = text,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = false,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            isError = false,
            colors = colors,
            contentPadding = textFieldDefaults.contentPaddingWithoutLabel(
                start = Dp(0f),
                top = Dp(0f),
                bottom = Dp(0f)
            )
        )
    }
}
