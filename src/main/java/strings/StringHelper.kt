package strings

/** Null-tolerant checks on ids and names. */
object StringHelper {
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
