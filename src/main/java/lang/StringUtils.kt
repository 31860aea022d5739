package lang

/**
 * Text helpers.
 */
object StringUtils {
    /** Whether the text is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
