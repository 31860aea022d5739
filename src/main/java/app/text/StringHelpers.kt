package app.text

/** String checks of the session commands; they hand on to [StringUtils]. */
object StringHelpers {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)
}
