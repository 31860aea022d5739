package app.text

/** String conversions of the URL and address parsing; they hand on to [StringUtils]. */
object TextHelpers {
    @JvmStatic
    fun normalize(text: CharSequence?): String = StringUtils.normalize(text)

    @JvmStatic
    fun lowercase(text: String?): String = StringUtils.toLowerCase(text)
}
