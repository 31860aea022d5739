/*
 * Emits a single header, built by buildAvatarInfo from whatever avatar avatarState holds when the
 * lambda runs.
 */
package app.history3

import kotlinx.coroutines.flow.FlowCollector

class EmitAvatarLambda(
    private val source: AssistantStateSource,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val account = source.avatarState.value
        val info = AssistantStateSource.buildAvatarInfo(source, account)
        collector.emit(info)
    }
}
