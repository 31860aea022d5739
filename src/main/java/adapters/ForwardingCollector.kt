package adapters

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every value of an upstream flow on to the downstream collector, unchanged and in order.
 * kind tells which collection mode of the owning flow created it.
 */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
