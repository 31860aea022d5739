package app.dialogs

import androidx.compose.ui.text.AnnotatedString

data class AnnotatedMessage(val annotatedText: AnnotatedString) : DialogMessage() {
    override fun toString(): String = "Annotated(annotatedString=$annotatedText)"
}
