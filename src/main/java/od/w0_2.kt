package od

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that background work runs on. */
object w0_2 {
    /** The dispatcher of blocking work, such as reading stored files. */
    @JvmStatic
    fun a(): CoroutineDispatcher = Dispatchers.IO
}
