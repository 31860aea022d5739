/*
 * A flow whose collect branches on h and casts the untyped fields i, j and k to the types that
 * branch needs. A field of the wrong type throws ClassCastException at collect time, not at
 * construction. The secondary constructor fixes h to 1 for the two-flow combine.
 */
package kk

import kotlinx.coroutines.coroutineScope
import holders.ValueHolder
import items.ItemSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import tracking.ActionTracker
import upstream.UpstreamFlow

public class c1_2(
    private val i: Any?,
    private val j: Any?,
    private val h: Int,
    private val k: Any?,
) : Flow<Any?> {

    public constructor(i: Flow<Any?>, j: Flow<Any?>, k: suspend (Any?, Any?) -> Any?) : this(i, j, 1, k)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (h) {
            0 -> {
                val accumulator = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                // The seed is stored in the accumulator and emitted before j is collected, so
                // collectors always see it first.
                val initial = i as ug.w_2<*, *>
                accumulator.element = initial
                collector.emit(initial)
                (j as Flow<Any?>).collect(
                    ActionTracker(accumulator, k as Function3<Any?, Any?, Any?, Any?>, collector, 9)
                )
            }
            1 -> {
                // Emits transform of the latest values of both flows, once each has emitted.
                val transform = k as suspend (Any?, Any?) -> Any?
                collector.emitAll(combine(i as Flow<Any?>, j as Flow<Any?>) { first, second -> transform(first, second) })
            }
            2 -> {
                val transform = k as Function3<Any?, Any?, Any?, Any?>
                val source = i as UpstreamFlow
                val other = j as Flow<Any?>
                // Collect returns only after the scope and every child it starts have completed.
                coroutineScope(lk.d0_2(source, other, collector, transform, null))
            }
            else -> {
                // Only this branch uses k as a ValueHolder and j as an ItemSource; i is the flow
                // that gets collected.
                val holder = k as ValueHolder
                val source = j as ItemSource
                (i as Flow<Any?>).collect(ActionTracker(collector, source, holder))
            }
        }
    }
}
