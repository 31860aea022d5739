package com.seldezo.ui

import app.clock.CancellableTask
import app.session.AbstractConnectionLoop
import app.session.SupernodeClient

/**
 * The completion of a supernode request, picked by kind. Kind 5 ends a status update: the cancel
 * handle is let go, then onSuccess runs when the update went through, and onError when it failed
 * or was cancelled. It runs on the runner that the request was given, so both callbacks run here
 * directly.
 */
class StatusCallback(
    private val client: SupernodeClient,
    private val cancellable: CancellableTask?,
    private val handle: Runnable?,
    private val request: AbstractConnectionLoop,
    private val onSuccess: Runnable?,
    private val onError: Runnable?,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            5 -> {
                if (handle != null) {
                    cancellable?.unregister(handle)
                }
                val failed = request.failed || request.errorMessage != null || cancellable?.isCancelled == true
                (if (failed) onError else onSuccess)?.run()
            }
            else -> throw IllegalStateException("No supernode callback of kind $kind for $client")
        }
    }
}
