/*
 * Emits one LabelCount of tag and count into the RecentsViewModel's events flow, suspending until
 * the emit returns.
 */
package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

class EventEmitter(
    private val owner: RecentsViewModel,
    private val tag: String,
    private val count: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.events.emit(LabelCount(tag, count))
    }
}
