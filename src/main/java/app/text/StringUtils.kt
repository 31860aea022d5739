package app.text

import java.util.Locale

/**
 * The app's string checks and conversions. A null string counts as empty throughout, and case
 * changes use the root locale, so the results do not depend on the device language.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = isEmpty(text)

    /** Null for null or "", else the text itself. */
    @JvmStatic
    fun <T : CharSequence> nullIfEmpty(text: T?): T? = if (isEmpty(text)) null else text

    /** The text as a string, with null as "". */
    @JvmStatic
    fun normalize(text: CharSequence?): String = text?.toString() ?: ""

    @JvmStatic
    fun toLowerCase(text: String?): String = (text ?: "").lowercase(Locale.ROOT)

    @JvmStatic
    fun toUpperCase(text: String?): String = (text ?: "").uppercase(Locale.ROOT)

    /** Case-sensitive order of two strings, with null equal to "". */
    @JvmStatic
    fun compare(a: String?, b: String?): Int = (a ?: "").compareTo(b ?: "")

    /** Order of two strings ignoring case, with null equal to "". */
    @JvmStatic
    fun compareIgnoreCase(a: String?, b: String?): Int = (a ?: "").compareTo(b ?: "", ignoreCase = true)

    @JvmStatic
    fun isEqual(a: String?, b: String?): Boolean = compare(a, b) == 0

    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
