package collectors

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * A collector that keeps the last value it saw in [ref] and hands values on to [downstream];
 * kind 7 (kk.c0_2 mode 0) hands a value on only when it differs from the one before it, the first
 * value always.
 */
class RefCollector(
    private val kind: Int,
    private val ref: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    init {
        // A fresh ref holds null, which is also a value that may come: mark it as "nothing yet".
        if (ref.element == null) {
            ref.element = NOTHING
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            7 -> {
                val previous = ref.element
                if (previous === NOTHING || previous != value) {
                    ref.element = value
                    downstream.emit(value)
                }
            }
            else -> {
                ref.element = value
                downstream.emit(value)
            }
        }
    }

    private object NOTHING
}
