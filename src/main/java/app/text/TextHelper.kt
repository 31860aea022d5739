package app.text

/** String checks of the search responses; they hand on to [StringUtils]. */
object TextHelper {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)
}
