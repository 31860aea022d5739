/*
 * A suspend function object that, when run in a coroutine, emits Unit to the owner's
 * talkStartEvents.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

internal class EmitCoroutine(
    private val owner: PttButtonsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.talkStartEvents.emit(Unit)
    }
}
