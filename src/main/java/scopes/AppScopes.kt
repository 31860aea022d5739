package scopes

import dispatch.BackgroundDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide coroutine pieces that view models are built with: one scope that lives as long as
 * the application, and the background dispatcher.
 */
object AppScopes {
    private val background = BackgroundDispatcher()

    private val application: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + MainDispatcherHolder.dispatcher)
    }

    @JvmStatic
    fun applicationScope(): CoroutineScope = application

    @JvmStatic
    fun backgroundDispatcher(): BackgroundDispatcher = background
}
