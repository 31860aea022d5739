/*
 * Holds the input for clickify: text in which each link span is wrapped in a pair of separator
 * characters, one URL per span in span order, and an optional text style. Equality, hashing and
 * toString cover every property.
 */
package app.plans

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

class ClickifyData(
    val text: String,
    val urls: List<String>,
    val textStyle: TextStyle? = null,

    ) {
    /**
     * Stored as a character code, so clickify compares it with each char's code directly and turns
     * it back into a Char with toChar when counting pairs.
     */
    val separator = '#'.code
    val linkTextDecoration = TextDecoration.Underline

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickifyData) return false

        if (text != other.text) return false
        if (urls != other.urls) return false
        if (separator != other.separator) return false
        if (textStyle != other.textStyle) return false
        if (linkTextDecoration != other.linkTextDecoration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + urls.hashCode()
        result = 31 * result + separator
        result = 31 * result + (textStyle?.hashCode() ?: 0)
        result = 31 * result + linkTextDecoration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClickifyData(text=$text, urls=$urls, separator=$separator, textStyle=$textStyle, linkTextDecoration=$linkTextDecoration)"
    }
}
