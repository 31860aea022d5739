/*
 * Wraps flow i and, on each collect, passes its items to the collector through a wrapper chosen by
 * h. Any h outside 0 to 3 takes the last branch. Each collect builds fresh refs and tokens, so
 * repeated collections share no state.
 */
package kk

import adapters.ForwardingCollector
import collectors.RefCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tracking.ActionTracker

public class c0_2(
    private val i: Flow<Any?>,
    private val h: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (h) {
            0 -> {
                val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                i.collect(RefCollector(7, ref, collector))
            }
            1 -> {
                // The tracker receives this token, and the catch compares it with the abort's
                // owner.
                val token = Any()
                val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                try {
                    i.collect(ActionTracker(ref, collector, 8, token))
                } catch (e: lk.AbortFlowException) {
                    // Only swallow the abort raised for this collection
                    if (e.owner !== token) throw e
                }
            }
            2 -> {
                i.collect(ForwardingCollector(collector, 4))
            }
            3 -> {
                i.collect(ForwardingCollector(collector, 5))
            }
            else -> {
                i.collect(ForwardingCollector(collector, 6))
            }
        }
    }
}
