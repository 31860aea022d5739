package com.seldezo.ui

import app.session.AbstractConnectionLoop

/**
 * Runs when a contact request finished and tells the screen that started it when it could not be
 * sent: an error that the server answered means the contact cannot be invited (code 1), a request
 * that stopped without an answer means there was no connection (code 3). Success reports nothing.
 */
class UiActionRunnable(
    private val kind: Int,
    private val request: AbstractConnectionLoop,
    private val parent: ActivityHost
) : Runnable {

    override fun run() {
        if (request.errorMessage != null) {
            parent.onError(1)
        } else if (!request.isDone()) {
            parent.onError(3)
        }
    }
}
