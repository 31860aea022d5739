package app.session

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope that the latest task was launched in, so that a new launch can cancel it. */
class LaunchedScope {
    @JvmField
    @Volatile
    var j: CoroutineScope? = null
}
