package com.seldezo.ui

import contacts.Contact

/**
 * Drives the conversation panel of the selected contact: its view registers as the refresh
 * target, the delivery timer asks for refreshes, and the delivery state key last reported to
 * analytics is kept so that one delay is reported once.
 */
class ConversationController(val client: Any?) {
    var contact: Contact? = null
    var lastDeliveryStateKey: String? = null

    /** The view that redraws the conversation; told with (animate, force). */
    var view: ((Boolean, Boolean) -> Unit)? = null

    /** Redraws the conversation panel, if a view is attached. */
    fun refresh(animate: Boolean, force: Boolean) {
        view?.invoke(animate, force)
    }

    companion object {
        /** Set from the server's reports on the receiving side's link quality. */
        @Volatile
        @JvmStatic
        var poorReceiverConnection = false

        @JvmStatic
        fun hasPoorReceiverConnection(): Boolean = poorReceiverConnection
    }
}
