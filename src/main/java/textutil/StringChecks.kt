package textutil

/** Checks on text that may be missing. */
object StringChecks {
    /** True when [text] is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
