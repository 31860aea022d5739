package ph

import kotlinx.coroutines.CoroutineScope
import scopes.AppScopes

/**
 * The scopes that app-wide work runs in, under the short name that some compiled code uses.
 */
object a_2 {
    /** The application's scope: collections started in it live as long as the app. */
    @JvmStatic
    fun J(): CoroutineScope = AppScopes.applicationScope()
}
