package app.sections

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

object TextFieldHelper {

    /**
     * An editable text field drawn with [TextFieldDecorator], so the text sits flush with the
     * field's start. A null [textStyle] takes the current text style; a [maxLines] below 1 sets no
     * line limit.
     */
    @Composable
    fun textField(
        content: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        keyboardOptions: KeyboardOptions,
        textStyle: TextStyle?,
        singleLine: Boolean,
        maxLines: Int
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val decorator = TextFieldDecorator(content, true, interactionSource, TextFieldDefaults.colors())
        BasicTextField(
            value = content,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = textStyle ?: LocalTextStyle.current,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else if (maxLines < 1) Int.MAX_VALUE else maxLines,
            interactionSource = interactionSource,
            // Called, not passed: the compose compiler gives a class of a composable function type no
            // invoke that the text field's call reaches.
            decorationBox = { inner -> decorator(inner) }
        )
    }
}
