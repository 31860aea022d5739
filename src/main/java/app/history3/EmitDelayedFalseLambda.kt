/*
 * The delay suspends the collector; if collection is cancelled during those 20 seconds, false is
 * never emitted.
 */
package app.history3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Emits true, waits 20 seconds, then emits false. */
class EmitDelayedFalseLambda : suspend (FlowCollector<Boolean?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean?>) {
        collector.emit(true)
        delay(20000L)
        collector.emit(false)
    }
}
