package app.messaging

import app.event.Event
import analytics.EventBuilder
import app.analytics.WrappedEvent
import com.seldezo.ui.ImageMessageTask
import com.seldezo.ui.ImageUrlCallback
import app.contacts.ContactManager
import history.ImageItem
import app.history5.HistoryItemFactory
import messaging.Environment
import app.messages.ImageLoader
import messaging.ImageMessage
import model.BaseContact
import model.SenderProfile
import app.clock.BoolRef
import app.clock.Clock

class ImageMessageHandler(
    environment: Environment,
    @JvmField val imageLoader: ImageLoader,
    @JvmField val contactManager: ContactManager,
    @JvmField val resultFlag: BoolRef?,
    @JvmField val tag: String?,
    @JvmField val historyItemFactory: HistoryItemFactory
) : com.airbnb.lottie.model.animatable.g(environment) {

    /**
     * Returns false for non-BaseContact senders, and for a url image already in history. Returns
     * true in every other case.
     */
    override fun M1(message: ImageMessage, environment: Environment): Boolean {
        val from = message.contact() as? BaseContact
        var handled = false

        if (from != null) {
            val sender = message.sender() as SenderProfile?
            val uumid = message.uumid()
            val time = message.sentTime()
            val isBackground = message.background
            val isOfflineMessage = message.isOffline()
            val chatMessages = ArrayList<WrappedEvent>()
            val event = EventBuilder("message_received", 0)
            event.addProperty("type", "image")
            event.addProperty("from_value", from.analyticsFromValue())
            event.addProperty("from", from.analyticsFrom())
            // Delay stays 0 when the sent time is unknown or in the future. For example, sentTime
            // 1000 and now 2500 give 1500.
            var delay = 0L
            if (time != 0L) {
                val elapsed = Clock.now() - time
                if (elapsed >= 0L) {
                    delay = elapsed
                }
            }
            event.addProperty("delay", delay)
            event.addProperty("in_background", isBackground)
            event.addProperty("offline_message", isOfflineMessage)
            event.addProperty("uumid", uumid)
            chatMessages.add(WrappedEvent(event, 2))
            for (chatMessage in chatMessages) {
                environment.analytics().track(chatMessage)
            }

            val historyStore = environment.history()
            var currentMessage: ImageItem? = historyStore?.findItem(message.messageKey())

            val updateContactHistory = BoolRef(false)

            // Messages sent by the current user are not added here
            if (historyStore != null &&
                (message.recipient() == null || sender == null || !sender.isUser(environment.getUsername()))
            ) {
                val imageUrl = message.imageUrl

                if (imageUrl != null && imageUrl.length != 0) {
                    if (currentMessage != null) {
                        // A url image already in history returns here, after analytics were
                        // tracked but before any display task.
                        return handled
                    }

                    // The image is loaded from its url first
                    imageLoader.loadImageBytes(imageUrl, ImageUrlCallback(this, message, from, sender, environment, historyStore))
                } else {
                    // Without a url, the item is created and stored right away, with no loader
                    // call.
                    currentMessage = historyItemFactory.create(message, null)
                    historyStore.add(currentMessage)
                }
            }

            val l = this.resultFlag
            // When the store has no item yet (a url still loading, or the user's own message) and
            // the delivery type is 2, only resultFlag is set and no task is queued.
            if (historyStore != null && currentMessage == null && message.deliveryType() == 2) {
                if (l != null) {
                    l.value = true
                }
            } else {
                val newMessageId: String?
                if (currentMessage != null) {
                    newMessageId = currentMessage.id
                } else if (historyStore != null) {
                    // The id falls back from the item, to the store's id, to the account history
                    // id.
                    newMessageId = historyStore.id ?: environment.account().historyId()
                } else {
                    newMessageId = environment.account().historyId()
                }
                val accountId = environment.accountId()

                // Show the message
                environment.execute(
                    ImageMessageTask(
                        accountId,
                        environment,
                        from,
                        historyStore,
                        currentMessage,
                        message,
                        updateContactHistory,
                        this,
                        newMessageId
                    )
                )

                // Recents are searched for a status only when there is no history item.
                val statusMessage = if (currentMessage == null) {
                    environment.recents().find(from, message.messageKey())
                } else {
                    null
                }
                val status: Int
                if (currentMessage != null) {
                    status = currentMessage.status
                } else if (statusMessage != null) {
                    status = statusMessage.status
                } else {
                    status = 0
                }
                if (l != null) {
                    // resultFlag becomes true only for status 3 or 4. With neither an item nor a
                    // recent entry, the status is 0 and the flag is false.
                    l.value = status == 3 || status == 4
                }
            }
            handled = true
        }
        return handled
    }
}
