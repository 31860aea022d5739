package util

import kotlinx.coroutines.CoroutineScope

/** Small helpers of the screens: empty text and scopes of their own. */
object Utils {
    /** True when [text] is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    /** A new scope on the main thread, as [CommonUtils.createScope] makes it. */
    @JvmStatic
    fun createScope(): CoroutineScope = CommonUtils.createScope()
}
