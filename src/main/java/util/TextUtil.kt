package util

/** Checks on text that may be missing. */
object TextUtil {
    /** True when [text] is null or has no characters. */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
