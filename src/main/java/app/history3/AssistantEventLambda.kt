package app.history3

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one event when the header flow starts, so the header of the displayed contact is built
 * before the first push-to-talk bus event arrives. The continuation argument is unused.
 */
class AssistantEventLambda(
    private val source: AssistantStateSource,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(source.avatarState.value)
    }
}
