package com.seldezo.ui

import chat.ChatItem

/**
 * Callbacks that the app controller hands out while it starts. Kind 0 receives the outcome of the
 * remote config fetch and reports it to the controller's handler (arg1 1 for success, 2 for
 * failure), which replaces the pending 6 s timeout. Kind 1 receives each PTT bus event and passes
 * it to the controller's listeners.
 */
class AppControllerCallback(val controller: MainAppController, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val handler = controller.handler ?: return
                val success = value as Boolean
                handler.removeMessages(CLIENT_INIT_TIMEOUT)
                handler.sendMessage(handler.obtainMessage(CLIENT_INIT_TIMEOUT, if (success) 1 else 2, 0))
            }
            else -> controller.dispatchEventToCallbacks(value as ChatItem)
        }
    }

    companion object {
        /** The controller's message for the end of the remote config fetch. */
        const val CLIENT_INIT_TIMEOUT = 10
    }
}
