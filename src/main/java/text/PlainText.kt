/*
 * A toast message holding unstyled text, compared and hashed by that text.
 */
package text

class PlainText(val text: CharSequence) : ToastMessage() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlainText) return false
        // A String and a StringBuilder with the same characters are not equal here.
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "PlainText(text=$text)"
    }

}
