package app.text

/** Turns a name that may be null into a string. */
object TextNormalizer {
    @JvmStatic
    fun normalize(text: CharSequence?): String = StringUtils.normalize(text)
}
