/*
 * When run, emits true paired with owner's element as read at that moment into the view model's
 * session events, suspending until the flow accepts it.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

class ShowStateSuspendLambda(
    private val viewModel: PttButtonsViewModel,
    private val owner: kotlin.jvm.internal.Ref.ObjectRef<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = emitShowState()

    suspend fun emitShowState() {
        val flow = viewModel.sessionEvents
        flow.emit(Pair(true, owner.element))
    }
}
