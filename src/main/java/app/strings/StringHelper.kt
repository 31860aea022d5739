package app.strings

/** Fills placeholders in localized strings. */
object StringHelper {
    /** The text with every occurrence of placeholder replaced by value. */
    @JvmStatic
    fun replace(text: String, placeholder: String, value: String): String = text.replace(placeholder, value)
}
