package app.plugins

import app.common.ValueFlow
import app.health.HealthAspect
import app.history3.EmitDelayedFalseLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class EmitLambda(private val caseId: Int) {
    /** The form that the flow builders call, with their arity and continuation, which are not used. */
    constructor(@Suppress("UNUSED_PARAMETER") arity: Int, caseId: Int, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(caseId)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
        // Any caseId outside 0 to 4 takes the Boolean branch.
        when (caseId) {
            0 -> {
                val arr = value as Array<Int>
                var sum = 0
                // Int addition wraps on overflow; an empty array emits 0.
                for (v in arr) sum += v
                flowCollector.emit(sum)
            }
            1 -> {
                val arr = value as Array<HealthAspect>
                flowCollector.emit(arr.toList())
            }
            2 -> {
                val arr = value as Array<Boolean>
                var sum = false
                // Emits true at the first true element; an empty array emits false.
                for (v in arr) if (v) { sum = true; break }
                flowCollector.emit(sum)
            }
            3 -> {
                val arr = value as Array<Int>
                var sum = 0
                for (v in arr) sum += v
                flowCollector.emit(sum)
            }
            // The error handler of a Boolean flow (see FlowFactory.catchErrors): a failure reads as false.
            4 -> flowCollector.emit(false)
            else -> {
                val isReady = value as Boolean
                val inner: Flow<Any?> = if (isReady) flow(EmitDelayedFalseLambda()) else ValueFlow(false, 2)
                // emitAll suspends until the inner flow completes.
                flowCollector.emitAll(inner)
            }
        }
    }
}
