package app.history3

import kotlinx.coroutines.flow.FlowCollector

class EmitFalseLambda() : suspend (FlowCollector<Boolean?>) -> Unit {
    /** The form that the flow builders call, with their kind and continuation, which are not used. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this()

    override suspend fun invoke(collector: FlowCollector<Boolean?>) {
        // Emits one false and completes. This flow never produces true.
        collector.emit(false)
    }
}
