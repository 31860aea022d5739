package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Where the Bluetooth audio controller waits for a connection: the scope that the wait is launched
 * in, and the dispatcher that the follow-up runs on.
 */
class Listener(
    @JvmField val scope: CoroutineScope,
    @JvmField val dispatcher: CoroutineDispatcher
)
