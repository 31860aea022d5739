/*
 * Feeds each value of the chat log's derived state to a WelcomeEventCollector.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

class StateFlowCollector(
    private val owner: ChatLog,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.derivedState.collect(WelcomeEventCollector(owner, 1))
    }
}
