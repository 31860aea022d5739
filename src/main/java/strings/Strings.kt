package strings

/** True for null and for text of length 0. */
fun isEmptyString(text: CharSequence?): Boolean = text == null || text.length == 0
