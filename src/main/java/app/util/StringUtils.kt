package app.util

/** String checks of the channel and contact entries; they hand on to [app.text.StringUtils]. */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = app.text.StringUtils.isEmpty(text)

    @JvmStatic
    fun <T : CharSequence> nullIfEmpty(text: T?): T? = app.text.StringUtils.nullIfEmpty(text)

    @JvmStatic
    fun normalize(text: CharSequence?): String = app.text.StringUtils.normalize(text)
}
