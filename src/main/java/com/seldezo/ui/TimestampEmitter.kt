/*
 * Sets the view model's pendingUpdate flag, then emits the clock's current time into
 * navigationEvents.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

class TimestampEmitter(
    private val owner: ContactListViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.pendingUpdate = true
        owner.navigationEvents.emit(owner.time.now())
    }
}
