package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers that the app's coroutine code runs on.
 */
object Dispatchers {
    /** The shared pool for CPU work. */
    @JvmField
    val Default: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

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
