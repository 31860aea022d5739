package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers that the app's coroutine code runs on.
 */
object Dispatchers {
    /**
     * What the app's UI runner (app.scheduling.HandlerDispatcher, its one user) posts to: the main
     * thread, where its callers show toasts, set LiveData values and start activities.
     */
    @JvmField
    val Default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

    /** The pool for blocking file and network work. */
    @JvmField
    val IO: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    /** Where long-running background loops run: the blocking-work pool, off the main thread. */
    @JvmField
    val background: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO

    /** The main (UI) thread. */
    @JvmField
    val Main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
}
