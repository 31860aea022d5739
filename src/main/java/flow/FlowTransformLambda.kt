/*
 * Receives one element from the channel and combines it with a fixed upstream value through
 * transform. The result is emitted to downstream. A closed channel ends the step with an exception
 * and no emission, and a marker element is turned back into null before transform sees it.
 */
package flow

import app.coroutines.MutableFlagState
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

class FlowTransformLambda(
    private val channel: ReceiveChannel<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val transform: suspend (Any?, Any?) -> Any?,
    private val value: Any?,
    private val owner: MutableFlagState
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // receiveCatching suspends until an element arrives or the channel closes, and it returns
        // a result instead of throwing.
        val receive = channel.receiveCatching()
        // A channel closed with a cause rethrows that cause; a channel closed normally throws a
        // FlowAbortException tied to owner.
        if (receive.isFailure) {
            throw receive.exceptionOrNull()
                ?: FlowAbortException(owner)
        }
        val element = receive.getOrNull()
        // The channel carries null elements as a marker value
        val other = if (element === FlowUtils.NullValue) null else element
        // The upstream value is always the first argument, so for value "a" and element 1
        // downstream gets transform("a", 1).
        downstream.emit(transform(value, other))
    }
}
