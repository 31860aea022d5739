package concurrency

import dispatch.BackgroundDispatcher
import dispatch.MainDispatcher

/** The app's main-thread and background dispatchers. */
object DispatcherSet {
    @JvmStatic
    val main: MainDispatcher = MainDispatcher()

    @JvmStatic
    val background: BackgroundDispatcher = BackgroundDispatcher()
}
