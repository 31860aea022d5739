package ptt

import app.history3.AssistantStateSource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs when the header flow of an AssistantStateSource ends (kind 1, its only kind): the avatar
 * that the flow started is given back. The continuation argument is unused.
 */
class AssistantFinishLambda(
    private val source: AssistantStateSource,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @JvmField val kind: Int,
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        source.avatarState.value?.release()
        source.avatarState.value = null
    }
}
