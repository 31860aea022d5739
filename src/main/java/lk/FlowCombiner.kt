package lk

import app.plugins.EmitLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Combining several flows into one, as the app's combined flows call it (see app.health.CombinedFlow). */
object FlowCombiner {
    /**
     * Collects [flows] together into [collector]: once each flow has given a value, every new value
     * of any of them puts the latest values of all into a fresh array from [arrayFactory], which
     * [transform] turns into what the collector gets. Returns as a suspending call does: the
     * suspension marker while collecting goes on, or Unit once every flow has ended.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectCombined(continuation: Continuation<Unit>, collector: FlowCollector<Any?>, arrayFactory: () -> Any, transform: EmitLambda, flows: Array<out Flow<*>>): Any? {
        val block: suspend () -> Unit = {
            combine(flows.map { it as Flow<Any?> }) { values ->
                val array = arrayFactory() as Array<Any?>
                values.copyInto(array)
                array
            }.collect { array -> transform(collector, array) }
        }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
