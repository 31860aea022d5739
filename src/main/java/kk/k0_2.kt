@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * A collector that hands values on to [downstream]. Built with the predicate first (takeWhile), it
 * passes each value on while the predicate holds, and at the first value that fails it aborts the
 * collection with itself as the owner. Built with the downstream first (map), it passes on the
 * transform's result for every value.
 */
public class k0_2 private constructor(
    private val downstream: FlowCollector<Any?>,
    private val function: suspend (Any?) -> Any?,
    private val h: Int,
) : FlowCollector<Any?> {

    public constructor(predicate: suspend (Any?) -> Any?, downstream: FlowCollector<Any?>) : this(downstream, predicate, 0)

    public constructor(downstream: FlowCollector<Any?>, transform: suspend (Any?) -> Any?) : this(downstream, transform, 1)

    override suspend fun emit(value: Any?) {
        if (h == 0) {
            if (function(value) == true) {
                downstream.emit(value)
            } else {
                throw AbortFlowException(this)
            }
        } else {
            downstream.emit(function(value))
        }
    }
}
