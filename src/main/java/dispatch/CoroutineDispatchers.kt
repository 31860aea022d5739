package dispatch

import concurrency.DispatcherSet
import kotlinx.coroutines.CoroutineDispatcher

/** The app's dispatchers as the component injector hands them to services. */
object CoroutineDispatchers {
    /** The main-thread dispatcher (see concurrency.DispatcherSet). */
    @JvmStatic
    fun getMain(): CoroutineDispatcher = DispatcherSet.main
}
