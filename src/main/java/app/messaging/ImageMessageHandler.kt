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
    // An image that reaches the handler as a plain message of a message environment is handled here.
    override fun M1(message: app.messages.Message2, environment: app.messages.ServiceClient): Boolean =
        if (message is ImageMessage && environment is Environment) M1(message, environment) else false

    /** Handles the image of a dispatch call in the handler's own environment; false for any other message. */
    fun dispatch(message: app.messages.Message2): Boolean =
        if (message is ImageMessage && i_2 is Environment) M1(message, i_2 as Environment) else false

    override fun M1(message: ImageMessage, environment: Environment): Boolean {
        val from = message.getContact() as? BaseContact
        var handled = false

        if (from != null) {
            val sender = message.getAuthor()
            val uumid = message.getHistoryId()
            val time = message.getTimestamp()
            val isBackground = message.getBackground()
            val isOfflineMessage = message.getLastUpdated() > message.getTimestamp()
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
                environment.getAnalytics().track(chatMessage)
            }

            val historyStore = environment.history()
            var currentMessage: ImageItem? = historyStore?.getMessageByServerId(message.getUrl())

            val updateContactHistory = BoolRef(false)

            // Messages sent by the current user are not added here
            if (historyStore != null &&
                (message.getSender() == null || sender == null || !sender.isNameMatch(environment.getUsername()))
            ) {
                val imageUrl = message.getImageUrl()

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
                    historyStore.insert(currentMessage)
                }
            }

            val l = this.resultFlag
            // When the store has no item yet (a url still loading, or the user's own message) and
            // the message is an edit, which only updates a stored image, only resultFlag is set and
            // no task is queued.
            if (historyStore != null && currentMessage == null && message.isEdited()) {
                if (l != null) {
                    l.value = true
                }
            } else {
                val newMessageId: String?
                if (currentMessage != null) {
                    newMessageId = currentMessage.id
                } else if (historyStore != null) {
                    // The id falls back from the item to the store's id, and without a store to a
                    // fresh id.
                    newMessageId = historyStore.id
                } else {
                    newMessageId = environment.getCrypto().newId()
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
                    environment.recents().findByServerId(from, message.getUrl())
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
