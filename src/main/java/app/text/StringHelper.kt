package app.text

/** String checks of the locale and channel code; they hand on to [StringUtils]. */
object StringHelper {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)

    @JvmStatic
    fun <T : CharSequence> nullIfEmpty(text: T?): T? = StringUtils.nullIfEmpty(text)

    @JvmStatic
    fun toLowerCase(text: String?): String = StringUtils.toLowerCase(text)
}
