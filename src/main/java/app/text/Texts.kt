package app.text

/** String checks of the server commands; they hand on to [StringUtils]. */
object Texts {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = StringUtils.isNullOrEmpty(text)
}
