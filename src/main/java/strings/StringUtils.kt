package strings

import java.util.Locale

/**
 * Text helpers of the contact and history lists: emptiness checks, trimmed descriptions, counts
 * and names folded for filtering.
 */
object StringUtils {
    /** True for null and for text of length 0. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    /** The text trimmed of surrounding white space; null, or nothing left, gives null. */
    @JvmStatic
    fun normalize(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

    /** A counter's text: the count as a number, and "99+" past 99. */
    @JvmStatic
    fun formatCount(count: Int): String = if (count > 99) "99+" else count.toString()

    /** The text in lower case, independent of the device's language, so that filters match. */
    @JvmStatic
    fun toLowerCaseLexicographically(text: String?): String = (text ?: "").lowercase(Locale.ROOT)
}
