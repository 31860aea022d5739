/*
 * Processes an incoming alert once the sender check and the environment's alert filter pass. It
 * sends analytics events and stores the alert in history unless that history already holds it. It
 * then adds a recents entry, shows the alert or leaves it unread, may raise a notice, and posts a
 * MessageEvent. The history store, when present, both rejects duplicates and supplies the id that
 * recents and the event carry. M1 returns true once the alert is processed, and false when it is
 * rejected or a duplicate.
 */
package app.messaging

import alerts.AlertAnalytics
import com.seldezo.client.recents.RecentItem
import items.AlertItem
import messaging.AlertMessage
import messaging.Environment
import messaging.MessageEvent
import model.BaseContact
import model.ChannelContact
import model.SenderProfile
import model.UserContact
import app.ui.AppServices
import app.clock.Clock

class AlertMessageHandler(environment: Environment) :
    com.airbnb.lottie.model.animatable.g(environment) {

    override fun M1(message: AlertMessage, environment: Environment): Boolean {
        val from = message.contact()
        // With contactType 0, any BaseContact passes the sender test. Other types also need a
        // positive id, a positive sequence and a non-null sender, because && binds tighter than ||
        // in the condition below.
        val contactType = from.type

        var handled: Boolean

        // The sender must be a known contact and the alert must pass the filter
        if (from is BaseContact &&
            (contactType == 0 || message.id > 0L && message.sequence() > 0 && message.sender() != null) &&
            environment.alertFilter().accepts(message, true, false)
        ) {
            AppServices.logger.info("Incoming alert from $from")

            val messageStore = environment.history()
            val chatItems = AlertAnalytics.buildEvents(
                from,
                message.text,
                message.uumid(),
                message.sentTime(),
                message.background,
                message.isOffline()
            )

            // Every event from buildEvents goes out before the duplicate check, so these events
            // are sent even for an alert that later returns false.
            for (event in chatItems) {
                environment.getAnalytics().sendEvent(event)
            }

            val historyId: String?
            val alertItem: AlertItem?

            if (messageStore != null) {
                // Skip alerts that are already in the history
                if (from is UserContact && messageStore.findUserMessage(from.name, message.messageKey(), true) != null
                    || from is ChannelContact && messageStore.findChannelMessage(from.name, message.messageKey(), true) != null
                ) {
                    // A user or channel message with the same name and messageKey already stored
                    // ends handling here, before recents, display, notice or event are touched.
                    return false
                }

                // Save the alert to the history
                alertItem = AlertItem(message)
                messageStore.insert(alertItem)
                val alertItemId = alertItem.itemId

                // The id prefers the new item's itemId, then the store's own id. With no store,
                // the else branch takes a fresh id from getCrypto().newId() and leaves alertItem
                // null.
                historyId = alertItemId ?: messageStore.id
            } else {
                // Without a history the account's history id is used
                historyId = environment.getCrypto().newId()
                alertItem = null
            }

            // Add to recents
            environment.recents().add(
                RecentItem(
                    2,
                    from.getId(),
                    message.timestamp(),
                    true,
                    message.text,
                    contactType,
                    from.name,
                    message.authorName() ?: "",
                    historyId ?: ""
                ).apply {
                    // A sender that is not a SenderProfile gives null here through the safe cast.
                    setSenderProfile((message.sender() as? SenderProfile)?.profile())
                    messageId = message.messageKey()
                    time = Clock.now()
                    metadata = message.metadata()
                    contact = from
                    sequence = message.sequence()
                },
                existed = null
            )

            // Show the message
            if (message.messageKey().isNotEmpty() && contactType == 0) {
                // Only contactType 0 with a non-empty messageKey reaches this point. An active
                // environment updates the contact item; otherwise recents gets updateRead with
                // false, and so does the stored alert when a store exists.
                if (environment.isActive()) {
                    environment.updateContactItem(
                        from,
                        alertItem,
                        2,
                        message.messageKey(),
                        historyId,
                        false
                    )
                } else {
                    environment.recents().updateRead(
                        from,
                        historyId,
                        false
                    )
                    messageStore?.updateRead(alertItem, false)
                }
            }

            // Notify about the alert
            if (environment.isActive() && !from.isMuted) {
                // Muted senders and inactive environments get no notice, but the MessageEvent
                // below is still posted.
                environment.getAlerter().alertNotice(from)
            }

            // Publish the alert event
            environment.events().post(
                MessageEvent(
                    message,
                    historyId,
                    51
                )
            )
            // Reached only after every step above has run, since a duplicate already returned
            // false.
            handled = true
        } else {
            handled = false
        }

        return handled
    }
}
