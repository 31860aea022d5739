/*
 * Hand-written suspend lambda that collects the owner's push-to-talk code flow with a kind-0
 * LambdaCollector, which sends the owner's current value into the channel for each chat item of
 * type 142. The label field records where execution resumes after collect suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class StateCollectingCoroutine(private val owner: VoiceStateSource,
                               private val channel: SendChannel<Any?>,
                               completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each create returns a fresh instance with label 0, so every invoke starts collecting
        // from the beginning.
        return StateCollectingCoroutine(owner, channel, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as StateCollectingCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * Label 0 starts collecting; label 1 is the resume after collect finishes and only rethrows
     * its failure; any other label means resume before invoke.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
                val flow = this.owner.pttBus.codeFlow()
                val collector = LambdaCollector(0, this.channel, this.owner)
                // The label is set before calling collect, so resuming after a suspension lands in
                // branch 1 and does not start a second collection.
                this.label = 1
                // Вызов suspend-функции collect с этим объектом в качестве продолжения
                val collect: suspend (FlowCollector<Any?>) -> Unit = flow::collect
                // If collect suspends, COROUTINE_SUSPENDED is passed up and this object is resumed
                // later as the continuation.
                if ((collect as Function2<Any?, Any?, Any?>).invoke(collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }
        return Unit
    }

}
