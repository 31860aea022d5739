package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The start of an SCO connection, launched by BluetoothAudioController.start: [start] runs the
 * current step of the plan on the listener's dispatcher and tells whether it was accepted. The
 * connection itself is reported by the headset's audio state broadcast; a step that was refused is
 * undone through [stop] and reported through [onFailure].
 */
class WaitForConnectionCoroutine(
    private val start: () -> Any,
    private val stop: () -> Any,
    private val listener: Listener,
    private val onFailure: () -> Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val started = withContext(listener.dispatcher) { start() } == true
        if (!started) {
            withContext(listener.dispatcher) {
                stop()
                onFailure()
            }
        }
    }
}
