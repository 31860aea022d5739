package app.text

/** Turns a label that may be null into the string that titles show. */
object StringNormalizer {
    @JvmStatic
    fun normalize(text: CharSequence?): String = StringUtils.normalize(text)
}
