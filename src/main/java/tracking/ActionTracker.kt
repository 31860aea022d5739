package tracking

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * A collector that tracks the values of a flow in [ref] and hands them on to [downstream].
 * Kind 8 (kk.c0_2 mode 1) keeps the first value, hands it on and then stops the collection by
 * throwing lk.AbortFlowException with [token]. Kind 9 (kk.c1_2 mode 0) folds each value into [ref] with
 * [operation] and hands on every new accumulated value. Kind 10 (kk.c1_2 mode 3) hands on a value
 * only when its key differs from the key of the last value handed on, which [token] holds.
 */
class ActionTracker private constructor(
    private val ref: Ref.ObjectRef<Any?>,
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
    private val token: Any?,
    private val operation: Function3<Any?, Any?, Any?, Any?>?,
) : FlowCollector<Any?> {

    constructor(ref: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>, kind: Int, token: Any) :
        this(ref, downstream, kind, token, null)

    constructor(
        accumulator: Ref.ObjectRef<Any?>,
        operation: Function3<Any?, Any?, Any?, Any?>,
        downstream: FlowCollector<Any?>,
        kind: Int,
    ) : this(accumulator, downstream, kind, null, operation)

    /** The keys of the values (kind 10), and whether a value was handed on yet. */
    private var keys: ((Any?) -> Any?)? = null
    private var started = false

    constructor(downstream: FlowCollector<Any?>, keys: (Any?) -> Any?, last: app.dispatch2.ValueHolder) :
        this(Ref.ObjectRef<Any?>(), downstream, 10, last, null) {
        this.keys = keys
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            9 -> {
                // The operation is a suspend (accumulator, value) -> result function.
                val fold = operation as suspend (Any?, Any?) -> Any?
                ref.element = fold(ref.element, value)
                downstream.emit(ref.element)
            }
            10 -> {
                val last = token as app.dispatch2.ValueHolder
                val key = keys!!(value)
                if (!started || last.value != key) {
                    started = true
                    last.value = key
                    ref.element = value
                    downstream.emit(value)
                }
            }
            else -> {
                ref.element = value
                downstream.emit(value)
                throw lk.AbortFlowException(token ?: this)
            }
        }
    }
}
