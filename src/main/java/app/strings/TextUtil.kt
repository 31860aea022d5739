package app.strings

import app.text.StringUtils

/** Text checks that the messenger uses. */
object TextUtil {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = StringUtils.isEmpty(text)

    /** Whether the device predates runtime permissions (Android 6), so that no permission is asked for. */
    @JvmStatic
    fun isExempt(): Boolean = android.os.Build.VERSION.SDK_INT < 23
}
