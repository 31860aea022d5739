/*
 * Handles an incoming location message from a single-user contact. It emits received-location
 * analytics, passes emergency locations to the emergency handler, stores the location once per
 * message id, records it in history, updates read state, and alerts the user for ordinary
 * locations. A repeat of an already stored message id only refreshes the stored fix when it is
 * newer and then returns. Receipts, alerts and the LocationEvent therefore happen once per
 * message.
 */
package app.messaging

import app.channel.ChannelUserImpl
import app.contacts.ContactItem
import app.contacts.ContactManager
import app.emergency.EmergencyHandler
import app.location.IncomingLocationItem
import app.history5.LocationHistoryItem
import app.log.AppUtils
import app.messages.LocationEvent
import app.messages.LocationMessage
import app.messages.Message2
import app.messages.ServiceClient
import app.photo.ImageUtils
import app.ui.AppServices
import com.airbnb.lottie.model.animatable.g

class LocationMessageHandler(
    v: MessageHandlerHost,
    val emergency: EmergencyHandler,
    val locationStore: ContactManager
) : g(v) {

    /**
     * Returns false only when the contact is not a single user (ContactItem). Duplicates also return true.
     */
    override fun M1(message: Message2, environment: ServiceClient): Boolean {
        val f = message as LocationMessage
        var accepted = false
        AppServices.logger.info("Incoming location from ${f.getContact()}")
        val messageStore = environment.getMessageStore()
        var messageItem: LocationHistoryItem? = null
        val author = f.getAuthor() as ChannelUserImpl?
        val target = f.getContact()
        // Any contact that is not a ContactItem is rejected before analytics, storage or alerts
        // happen.
        val chatContact = target as? ContactItem ?: return accepted

        // An empty emergency id marks an ordinary location; a non-empty one goes to the emergency
        // handler and skips the alert and LocationEvent below.
        val empty = ImageUtils.isEmpty(f.getEmergencyId())
        // Analytics run before the duplicate check, so a repeated message id still sends these
        // events.
        val events = AppUtils.buildLocationReceivedEvent(chatContact, f.getMessageId(), f.getTimestamp(), f.getBackground(), f.getProvider() != 0)
        val iterator = events.iterator()
        while (iterator.hasNext()) {
            environment.getAnalytics().sendEvent(iterator.next())
        }

        if (!empty && author != null) {
            emergency.handleLocation(chatContact, author, f.getEmergencyId(), f.getTimestamp())
        }

        val messageId = if (messageStore != null) {
            // Duplicates are matched by contact name and message id.
            val existingLocation = messageStore.findLocation(chatContact.name, f.getMessageId(), true)
            if (existingLocation != null) {
                // Only a newer fix replaces the stored one.
                if (f.getTimestamp() > existingLocation.getTimestamp()) {
                    AppServices.logger.info("Updating existing location history and recents from ${f.getContact()}")
                    messageStore.updateLocation(existingLocation, f.getLatitude(), f.getLongitude(), f.getAddress(), f.getAccuracy(), f.getEmergencyId().orEmpty())
                    // History is updated with the existing item's id rather than a new one.
                    environment.getHistory().addLocationFromAuthor(chatContact, author, f.getTimestamp(), f.getLatitude(), f.getLongitude(), f.getAddress(), f.getAccuracy(), f.getEmergencyId(), existingLocation.itemId)
                }
                return true
            }
            messageItem = IncomingLocationItem(f)
            messageStore.insert(messageItem)
            messageItem.itemId
        } else {
            // Without a message store, history gets a fresh id and messageItem stays null, which
            // skips the store-dependent steps below.
            environment.getCrypto().newId()
        }

        environment.getHistory().addLocationFromAuthor(chatContact, author, f.getTimestamp(), f.getLatitude(), f.getLongitude(), f.getAddress(), f.getAccuracy(), f.getEmergencyId(), messageId)
        if (messageItem != null) {
            locationStore.canSend(chatContact, messageItem)
        }

        // Read handling applies only to messages with an id from contacts of type 0. Online, it
        // goes through updateContactItem with flag 512. Offline, both history and store get
        // updateRead with false.
        if (!ImageUtils.isEmpty(f.getMessageId()) && chatContact.type == 0) {
            if (environment.isOnline()) {
                environment.updateContactItem(chatContact, messageItem, 512, f.getMessageId(), messageId, false)
            } else {
                environment.getHistory().updateRead(chatContact, messageId, false)
                if (messageStore != null) {
                    messageStore.updateRead(messageItem, false)
                }
            }
        }

        if (empty) {
            // The alert also needs the environment to be active and the contact unmuted, while the
            // event is posted either way.
            if (environment.isActive() && !chatContact.isMuted) {
                environment.getAlerter().alertLocation(chatContact)
            }
            environment.getEventBus().post(LocationEvent(f, messageId, 120))
        }
        accepted = true
        return accepted
    }
}
