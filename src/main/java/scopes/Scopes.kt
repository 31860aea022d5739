package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Makes the scopes that dialogs own. */
object Scopes {
    /** A new scope on the main thread whose children fail apart from each other. */
    @JvmStatic
    fun newMainScope(): CoroutineScope = MainScope()
}
