package com.seldezo.ui

import app.clock.BoolRef
import app.history3.MessageItem
import app.history3.MessageStore
import app.messaging.ImageMessageHandler
import messaging.Environment
import messaging.ImageMessage
import model.BaseContact

/**
 * Shows an incoming image of [from] on the session's queue: its download starts (the thumbnail
 * first, see ContactMessageSender.uploadImage), a receipt goes out while online and the entry
 * stays unread otherwise, the history listeners hear of the stored item, and the image alert
 * sounds while the app is in front. [updateContactHistory] is set once the listeners took the
 * item. A task queued under an earlier session does nothing.
 */
class ImageMessageTask(
    private val accountId: String?,
    private val environment: Environment,
    private val from: BaseContact,
    private val historyStore: MessageStore?,
    private val item: MessageItem?,
    private val message: ImageMessage,
    private val updateContactHistory: BoolRef,
    private val handler: ImageMessageHandler,
    private val messageId: String?
) : Runnable {
    override fun run() {
        if (accountId != environment.accountId()) return
        val isGroup = from.type != 0
        handler.imageLoader.uploadImage(message, from, item, true, messageId, isGroup)
        if (environment.isOnline()) {
            environment.updateContactItem(from, item, 8, message.getHistoryId(), messageId, false)
        } else {
            environment.recents().updateRead(from, messageId, false)
            if (item != null) historyStore?.updateRead(item, false)
        }
        if (item != null && handler.contactManager.canSend(from, item)) {
            updateContactHistory.value = true
        }
        if (environment.isActive() && !from.isMuted) {
            environment.getAlerter().alertImage(from)
        }
    }
}
