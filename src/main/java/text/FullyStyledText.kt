/*
 * A toast message of text with a single style, equal to another only when both text and style
 * match.
 */
package text

class FullyStyledText(
    val text: String,
    val style: Int
) : ToastMessage() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullyStyledText) return false
        if (text != other.text) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // The same text with style 1 and style 2 gives hashes that differ by exactly 1.
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "FullyStyledText(text=$text, style=$style)"
    }
}
