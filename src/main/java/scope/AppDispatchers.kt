package scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that the application's components build scopes on. */
object AppDispatchers {
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main
}
