package app.strings

import app.text.StringUtils

/** Text checks that the messenger uses. */
object TextUtil {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)
}
