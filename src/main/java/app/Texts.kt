package app

/**
 * Text checks shared by the broadcast receivers.
 */
object Texts {
    /** True for null, the empty string and strings of white space only. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()
}
