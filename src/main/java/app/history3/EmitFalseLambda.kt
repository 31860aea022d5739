package app.history3

import kotlinx.coroutines.flow.FlowCollector

class EmitFalseLambda : suspend (FlowCollector<Boolean?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean?>) {
        // Emits one false and completes. This flow never produces true.
        collector.emit(false)
    }
}
