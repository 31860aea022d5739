/*
 * Applies the result of a network send to a message's local state. It drops results whose message
 * store or user id no longer match the current ones. For an active resolved contact it then
 * updates the history entry and stored item on success, or chooses between retrying and giving up
 * on failure, and reports analytics and error follow-ups. When the contact is gone or inactive,
 * both records get status 1. Entries already at status 3 or 4 are left alone in both outcomes.
 */
package app.messaging

import app.channel.Channel
import app.channel.ChatItem
import app.contacts.ChatMessage
import app.contacts.Contact
import app.contacts.ContactDetails
import app.event.ContactFlagMessage
import app.history3.MessageItem
import app.history3.MessageStore
import app.log.AppUtils
import app.messages.VoiceStateEvent
import app.photo.ImageUtils

class SendResultTask(
    val store: MessageStore?,
    val environment: MessageSender,
    val session: String,
    val contact: Contact,
    val result: VoiceStateEvent,
    val messageId: String,
    val item: MessageItem?,
    val messageText: String?,
    val force: Boolean,
    val startedAt: Long,
    val source: String?
) : Runnable {
    override fun run() {
        val service = environment.environment
        val currentStore = service.getMessageStore()
        // This is a reference comparison: a result arriving after the store instance was replaced
        // or the user changed is ignored, and playback is then not stopped either.
        if (store !== currentStore || session != service.getUserId()) {
            return
        }

        val resolvedContact = service.getHistoryStore().resolveContact(contact)
        val currentItem = item
        if (resolvedContact != null && resolvedContact.isActive()) {
            service.getEventBus().post(ContactFlagMessage(8, resolvedContact, result.isSuccessful()))
            val existingItem: ChatMessage? = service.getHistory().findByHistoryId(resolvedContact, messageId)
            val isChannel = contact.type == 0
            if (result.isSuccessful()) {
                var now = result.getTimestamp()
                currentItem?.updateSentTime(resolvedContact, now)
                service.logImageStatus(messageText, "sent", force, false)
                now = service.getTime().now()
                // Channels record the recipient count from the result; any other contact counts as
                // 1.
                val commandId = if (contact is Channel) result.getRecipientCount() else 1
                if (existingItem != null && existingItem.getStatus() != 3 && existingItem.getStatus() != 4) {
                    // Successful sends become status 2 for a ChatItem contact and status 3
                    // otherwise.
                    service.getHistory().updateStatus(resolvedContact, messageId, if (resolvedContact is ChatItem) 2 else 3, now, commandId)
                }
                if (currentStore != null) {
                    if (currentItem != null && currentItem.status != 3 && currentItem.status != 4) {
                        currentStore.updateRecipients(currentItem, if (resolvedContact is ChatItem) 2 else 3, now, commandId)
                    }
                }
                val contactDetails = if (contact is ContactDetails) contact as ContactDetails else null
                if (contactDetails != null) {
                    // Example: a delivered result passes 0 for both flags; latency is the time
                    // elapsed since startedAt on the same clock, narrowed to Int.
                    val hasSilentMode = if (result.isDelivered()) 0 else 1
                    val latency = (service.getTime().now() - startedAt).toInt()
                    val analyticsEvents = AppUtils.buildMessageDeliveredEvent(contactDetails, 8, source, -1, 1, hasSilentMode, hasSilentMode, latency)
                    val iterator = analyticsEvents.iterator()
                    while (iterator.hasNext()) {
                        service.getAnalytics().sendEvent(iterator.next())
                    }
                }
            } else {
                service.logImageStatus(messageText, "failed to send", force, true)
                var rootError = result.getError()
                if (rootError == null) {
                    // A missing error becomes empty, which matches none of the codes below and so
                    // counts as retryable.
                    rootError = ""
                }
                val shouldAuthorize = isChannel && rootError == "authorise"
                val noRecipient = !isChannel && rootError == "no recipient"
                val isChannelReadonly = rootError == "channel_readonly"
                val isInboxFull = rootError == "inbox full"
                if (isInboxFull) {
                    resolvedContact.notifyChanged()
                }
                // No retry for "authorise" on channels, "no recipient" or "muted" on other
                // contacts, or "channel_readonly" on any contact; e.g. a non-channel "muted" error
                // marks the history entry read and the stored item read instead of requeuing.
                val shouldRetry = !shouldAuthorize && !noRecipient && !isChannelReadonly && !(!isChannel && rootError == "muted")
                if (existingItem != null && existingItem.getStatus() != 3 && existingItem.getStatus() != 4) {
                    if (shouldRetry) {
                        // On "inbox full" the entry is not marked failed and the item is not
                        // requeued with delay; the contact is notified of a change instead.
                        if (!isInboxFull) {
                            service.getHistory().markSendFailed(resolvedContact, messageId, service.isOnline())
                        }
                    } else {
                        service.getHistory().markRead(resolvedContact, messageId)
                    }
                }
                if (currentStore != null) {
                    if (currentItem != null && currentItem.status != 3 && currentItem.status != 4) {
                        if (shouldRetry) {
                            if (!isInboxFull) {
                                currentStore.requeueWithDelay(currentItem, service.isOnline(), true)
                            }
                            // With "inbox full" while online, the item is queued even if the
                            // contact is not visible.
                            if (service.isOnline() && (isInboxFull || resolvedContact.isVisible)) {
                                resolvedContact.addItem(currentItem)
                            }
                        } else {
                            currentStore.markItemRead(currentItem)
                        }
                    }
                }
                // Channels go to user selection on "authorise" and are otherwise notified by name;
                // other contacts pass any non-empty error code to handleCommandFailure.
                if (isChannel) {
                    if (shouldAuthorize) {
                        service.selectUser(resolvedContact)
                    } else {
                        service.notifyContact(resolvedContact.name)
                    }
                } else if (!ImageUtils.isEmpty(rootError)) {
                    environment.environment.handleCommandFailure(resolvedContact, rootError, null, force, "image")
                }
            }
        } else {
            service.logImageStatus(messageText, "failed (contact not found)", force, true)
            val now = service.getTime().now()
            // The contact for this update is looked up from the item, because the resolved contact
            // is null or inactive here.
            service.getHistory().updateDelivery(service.getHistory().getContactForItem(currentItem), messageId, 1, now)
            if (currentStore != null && currentItem != null) {
                currentStore.updateStatus(currentItem, 1, now)
            }
        }
        // Runs on both outcomes whenever the task passed the session check.
        if (force) {
            service.stopPlayback()
        }
    }
}
