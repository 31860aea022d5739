/*
 * Handles one incoming text message from the server and passes it on to audio events, a history
 * entry in the pending conversation, a recent-items notification, read-state sync, an alert and an
 * IncomingMessageEvent on the bus. M1 is the single entry point. It returns false when the contact
 * is not a Contact, when the filter rejects the message, or when the pending conversation already
 * holds a message with the same messageId. It returns true once every step has run. The id chosen
 * for the history entry is reused for the notification, the read update and the posted event, so
 * all of them refer to the same item.
 */
package app.messaging

import app.clock.Clock
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.ContactSummary
import com.seldezo.client.recents.RecentItem
import app.history5.HistoryItem2
import app.log.AppUtils
import app.messages.IncomingMessageEvent
import app.messages.MessageWrapper
import app.messages.ServerMessage
import app.messages.ServiceClient
import app.messages.TranslatableItem
import com.airbnb.lottie.model.animatable.g

class IncomingTextHandler(
    environment: ServiceClient,
    val contactManager: ContactManager
) : g(environment) {

    /**
     * Handles an incoming text message; returns true when it was accepted.
     */
    override fun M1(message: ServerMessage, environment: ServiceClient): Boolean {
        val msg = MessageWrapper(message, (message as? TranslatableItem)?.getText(), 147)
        var result = false
        val type = msg.contact.type
        val pCont = msg.contact as? Contact
        if (pCont == null)
            return result
        val di = msg.author
        // Contacts of type 0 only need the filter to accept the message; any other type also needs
        // a positive id and an author. If this check fails, nothing is recorded and result stays
        // false.
        if ((type == 0 || (msg.id > 0L && msg.author != null)) && environment.messageFilter.accept(msg, true, false)) {
            environment.getLogger().info("Incoming text message from $pCont")
            val pending = environment.getPendingItem()
            for (r in AppUtils.buildTextReceivedEvent(pCont, msg.text,
                msg.url, msg.timestamp, msg.background,
                msg.extras))
                environment.getAudioEngine().sendEvent(r)
            val m = pending?.let {
                // Duplicate check: a channel user is looked up among channel messages and a
                // contact summary among user messages. A hit returns false before anything is
                // inserted, although the audio events above have already been sent.
                if ((pCont is ChannelUser && it.findChannelMessage(
                        pCont.name, msg.messageId, true) != null)
                    || (pCont is ContactSummary && it.findUserMessage(
                        pCont.name, msg.messageId, true) != null)
                ) return result
                HistoryItem2(message as TranslatableItem, environment.getCrypto().newId())
                    .also { m -> it.insert(m) }
            }
            // With a pending conversation, the new history item's id is used, falling back to the
            // conversation's own id. Without one, m is null and a fresh id is drawn, so canSend
            // and the offline conversation update below are skipped.
            val msgId = if (pending != null) m?.itemId ?: pending.id else environment.getCrypto().newId()
            val peerId = pCont.getId()
            val item = RecentItem(
                4096, peerId,
                msg.timestamp, true, msg.text,
                type,
                pCont.name,
                msg.subject ?: "",
                msgId
            ).apply {
                authorName = di?.displayName
                messageId = msg.messageId
                time = Clock.now()
                priority = msg.statusFlags
                contact = pCont
            }
            environment.getNotificationManager().add(item, existed = null)
            val receivedId = msg.messageId
            // Read state is synced only for type 0 contacts with a non-empty messageId. When
            // online it goes through updateContactItem; when offline it is marked unread locally
            // in both the notifications and the pending conversation.
            if ((receivedId.length > 0) && (type == 0))
                if (environment.isOnline())
                    environment.updateContactItem(pCont, m,
                        4096, receivedId, msgId, false)
                else {
                    environment.getNotificationManager().updateRead(pCont, msgId, false)
                    m?.let { pending?.updateRead(it, false) }
                }

            if (environment.isMessagingEnabled() && (m != null))
                contactManager.canSend(pCont, m)
            if (environment.isActive() && !pCont.isMuted)
                environment.getAlerter().alertText(pCont)

            environment.getEventBus().post(IncomingMessageEvent(msg, msgId, 147))
            result = true
        }
        return result
    }
}
