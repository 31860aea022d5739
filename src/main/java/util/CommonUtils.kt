package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** Scopes for work that a view or a list starts and cancels itself. */
object CommonUtils {
    /** A new scope on the main thread whose jobs fail one by one, not together. */
    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Cancels [scope] and every job in it; nothing when there is none. */
    @JvmStatic
    fun cancelScope(scope: CoroutineScope?) {
        scope?.cancel()
    }

    /** True for a null or empty text. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
