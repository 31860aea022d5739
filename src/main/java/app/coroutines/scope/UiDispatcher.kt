package app.coroutines.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher of the main (UI) thread, for scopes whose work touches views.
 */
object UiDispatcher {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
}
