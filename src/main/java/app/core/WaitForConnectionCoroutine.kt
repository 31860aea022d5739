package app.core

import kotlinx.coroutines.withContext

internal suspend fun waitForConnectionCoroutine(
    hasCheck: () -> Boolean,
    addCallback: () -> Unit,
    retryCheck: Listener,
    block: ButtonHandler
) {
    if (hasCheck()) return

    // Checks again after registering so a connection made in between is not missed.
    addCallback()
    if (hasCheck()) return

    val dispatcher = retryCheck.dispatcher
    withContext(dispatcher) {
        block()
    }
}
