package com.seldezo.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/**
 * Finishes the voice commands screen a moment after its sheet is cancelled. As a launch block
 * (invoke with a scope and a completion) it runs finishAfterDelay; completion is the continuation
 * that the block was created for, null when it is launched directly.
 */
class FinishAfterDelay(private val activity: VoiceCommandsActivity) : (Any?, Any?) -> Any? {

    constructor(activity: VoiceCommandsActivity, completion: Continuation<*>?) : this(activity)

    suspend fun finishAfterDelay() {
        // Finishes 200 ms later. Cancelling the coroutine during the delay skips finish().
        delay(200L)
        activity.finish()
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val run: suspend () -> Any? = { finishAfterDelay() }
        @Suppress("UNCHECKED_CAST")
        return run.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
