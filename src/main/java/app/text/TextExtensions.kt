package app.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.Locale

/** The text in lower case (root locale), or null for null. */
fun normalizeCase(text: String?): String? = text?.lowercase(Locale.ROOT)

/** The bytes of this string in UTF-8, as requests send them. */
fun String.toUtf8Bytes(): ByteArray = toByteArray(Charsets.UTF_8)

/**
 * This text as the history shows it: "\r\n" and lone "\r" become "\n". Spans of a styled text are
 * kept.
 */
fun CharSequence.toDisplayText(): CharSequence {
    if (this is Spanned) {
        val builder = SpannableStringBuilder(this)
        var i = builder.length - 1
        while (i >= 0) {
            if (builder[i] == '\r') {
                if (i + 1 < builder.length && builder[i + 1] == '\n') builder.delete(i, i + 1) else builder.replace(i, i + 1, "\n")
            }
            i--
        }
        return builder
    }
    return toString().replace("\r\n", "\n").replace('\r', '\n')
}
