package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of an upstream flow on to downstream. previous keeps the last value passed on
 * across emissions; with kind 7 a value equal to that one is dropped, so only changes pass.
 */
class ForwardingCollector(
    @JvmField val kind: Int,
    private val previous: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<*>
) : FlowCollector<Any?> {
    private var started = false

    override suspend fun emit(value: Any?) {
        if (kind == 7 && started && previous.element == value) return
        started = true
        previous.element = value
        @Suppress("UNCHECKED_CAST")
        (downstream as FlowCollector<Any?>).emit(value)
    }
}
