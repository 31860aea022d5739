/*
 * Contract for a task that runs with a timeout, reports completion, and can be stopped.
 */
package com.seldezo.sdk

import callbacks.Callback
import core.Completion

interface SdkTask {
    val isRunning: Boolean
    fun runWithTimeout(timeoutMs: Long, onDone: Callback<Completion>)
    fun stop()
}
