package plans

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/**
 * Builds the text of an info message whose link is marked with '#': for example "See #our plans#
 * for more" shows "our plans" underlined in [linkColor], carrying itself as a string annotation
 * so that a tap can tell which link was hit. Without '#' the text is plain.
 */
fun String.toAnnotatedString(linkColor: Color): AnnotatedString {
    val parts = split("#")
    val builder = AnnotatedString.Builder()
    for ((index, part) in parts.withIndex()) {
        if (index % 2 == 1) {
            builder.pushStringAnnotation(part, part)
            builder.withStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)) {
                append(part)
            }
            builder.pop()
        } else {
            builder.append(part)
        }
    }
    return builder.toAnnotatedString()
}
