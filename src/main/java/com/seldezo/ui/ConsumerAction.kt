package com.seldezo.ui

import app.jobs.PendingJobs
import java.util.function.Consumer
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Receives a combined count of pending work. Kind 3: the total of all pending-job sources becomes
 * the value of PendingJobs.stateFlow, which the badge and the notifications read.
 */
class ConsumerAction(val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            3 -> (PendingJobs.stateFlow as MutableStateFlow<Int>).value = (value as Number).toInt()
            else -> throw IllegalStateException("Unknown consumer kind $kind")
        }
    }
}
