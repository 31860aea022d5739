package com.seldezo.ui

import app.contacts.ChannelUser
import app.history3.MessageStore
import app.messaging.ImageMessageHandler
import app.clock.BoolRef
import messaging.Environment
import messaging.ImageMessage
import model.BaseContact

/**
 * Takes the bytes of an image that [handler] loaded from the url of [message]: on the session's
 * queue the image becomes a history item with those bytes, and ImageMessageTask shows it as the
 * handler does an image without a url. An image that could not be loaded is only logged.
 */
class ImageUrlCallback(
    private val handler: ImageMessageHandler,
    private val message: ImageMessage,
    private val from: BaseContact,
    private val sender: ChannelUser?,
    private val environment: Environment,
    private val historyStore: MessageStore
) : (ByteArray?) -> Unit {
    override fun invoke(data: ByteArray?) {
        val author = sender?.getName() ?: from.name
        if (data == null || data.isEmpty()) {
            environment.updateImageStatus(message.getUrl(), "failed to load from $author (${message.getImageUrl()})", false, true)
            return
        }
        environment.execute {
            val item = handler.historyItemFactory.create(message, data)
            historyStore.insert(item)
            historyStore.updateThumbnails(item, data, null)
            environment.updateImageStatus(message.getUrl(), "loaded from $author (${data.size} bytes)", false, false)
            ImageMessageTask(environment.accountId(), environment, from, historyStore, item, message, BoolRef(false), handler, item.id).run()
        }
    }
}
