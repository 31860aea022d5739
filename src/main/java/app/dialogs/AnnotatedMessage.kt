package app.dialogs

import androidx.compose.ui.text.AnnotatedString
import app.photo.ImageUtils

data class AnnotatedMessage(val annotatedText: AnnotatedString) : ImageUtils() {
    override fun toString(): String = "Annotated(annotatedString=$annotatedText)"
}
