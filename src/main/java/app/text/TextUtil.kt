package app.text

/** String checks and case changes of the language option labels. */
object TextUtil {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)

    @JvmStatic
    fun normalize(text: CharSequence?): String = StringUtils.normalize(text)

    @JvmStatic
    fun upperCase(text: String?): String = StringUtils.toUpperCase(text)
}
