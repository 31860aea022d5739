package adapters

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the values of an upstream flow on to the downstream collector, unchanged and in order.
 * kind tells which collection mode of the owning flow created it: kind 5 (kk.c0_2's mode 3) passes
 * on only the values that are not null, as the flows of nullable states that it turns into flows of
 * values (CallManager's calls) need.
 */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind != 5 || value != null) downstream.emit(value)
    }
}
