/*
 * Collects upstream values and pairs each one with the next element taken from a receive channel.
 * Each pairing is emitted downstream through a transform. Every emitted value builds a fresh
 * FlowTransformLambda and runs it through FlowUtils.collectWith with the stored context and
 * contextElement.
 */
package flow

import app.coroutines.MutableFlagState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowCollector(
    private val context: CoroutineContext,
    private val contextElement: Any?,
    private val channel: ReceiveChannel<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val transform: suspend (Any?, Any?) -> Any?,
    private val owner: MutableFlagState
) : FlowCollector<Any?> {
    /**
     * Each call consumes one channel element, so an upstream of three values takes three channel
     * elements. The call suspends until an element arrives or the channel closes.
     */
    override suspend fun emit(value: Any?) {
        FlowUtils.collectWith(
            context,
            Unit,
            contextElement,
            FlowTransformLambda(
                channel,
                downstream,
                transform,
                value,
                owner
            )
        )
    }
}
