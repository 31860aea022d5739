/*
 * Creates an outgoing image message and starts its upload. After checking the user id and
 * resolving the contact, it stores a media message, reports a message_sent analytics event and
 * adds the history entry. It then either starts the small upload, handing its result to
 * UploadTask, or marks the upload failed and requeues the transfer. The second path is taken when
 * offline, or when the contact is a Channel whose status is not 2. The generated uumid is shared
 * by the stored item, the analytics event and the upload chain.
 */
package app.messaging

import app.analytics.AnalyticsEvent
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.channel.Channel
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.Group2
import app.log.AppUtils
import app.messages.OutgoingMessage
import app.photo.ImageUtils

class SessionSendTask(
    val sessionId: String,
    val environment: MessageSender,
    val contact: Contact,
    val body: String,
    val author: ChannelUser?,
    val ttl: Int,
    val retryCount: Int,
    val deadline: Long,
    val payload: ByteArray,
    val salt: ByteArray,
    val source: String?,
    val messageUuid: String?,
    val inBackground: Boolean
) : Runnable {

    override fun run() {
        val service = environment.environment
        if (sessionId != service.getUserId()) {
            return
        }

        // An unresolved contact ends the task with nothing stored or sent.
        val resolvedContact = service.getHistoryStore().resolveContact(contact) ?: return
        // A multi-device group that is neither subscribed nor archived gets the role "admin" when
        // the body is empty and no author is given; otherwise the role is the body, or null when
        // empty.
        val historyItem = if (resolvedContact is Group2 && resolvedContact.isMultiDevice() && !resolvedContact.isSubscribed() && !resolvedContact.isArchived() && ImageUtils.isEmpty(body) && author == null) {
            "admin"
        } else {
            ImageUtils.nullIfEmpty(body)
        }
        val isOnline = service.isOnline()
        val isChannelUser = resolvedContact is Channel && resolvedContact.status != 2
        val retryTime = retryCount + 1
        // Example: ttl 10 and retryCount 2 give retryTime 3 and a value of 7000, so timeLimit is
        // now minus 7000 and timeoutTime is deadline minus 7000.
        val timeoutSeconds = ((ttl - retryTime) * 1000).toLong()
        val currentTime = service.getTime().now()
        val timeLimit = currentTime - timeoutSeconds
        val timeoutTime = deadline - timeoutSeconds
        val messageId = service.getCrypto().newUumid()
        val messageStore = service.getMessageStore()
        val authorName = author?.getName()
        // This is the same condition that decides below whether the upload starts.
        val isPrivateMessage = isOnline && !isChannelUser
        val messageItem = messageStore?.addMediaMessage(
            resolvedContact,
            historyItem,
            authorName,
            payload,
            salt,
            source,
            timeLimit,
            timeoutTime,
            messageUuid,
            0,
            isPrivateMessage,
            messageId
        )
        messageItem?.setFromUumid(messageId)
        service.getVoiceSettings().onTextMessage(OutgoingMessage(resolvedContact, messageItem))
        // Only Group2 contacts get an emergency id; for others it is null.
        val emergencyId = (contact as? Group2)?.let { service.getEmergencyId(it) }
        val event = MutableEvent("message_sent", 0).apply {
            addProperty("type", "image")
            addProperty("to_value", resolvedContact.analyticsValue())
            addProperty("to", resolvedContact.analyticsType())
            addProperty("talk_mode", "[no voice]")
            addProperty("source", source ?: "unknown")
            AppUtils.putRecipientStatus(resolvedContact, this)
        }
        val trackEvents = arrayListOf<AnalyticsEvent>(WrappedEvent(event, 2))
        // These properties are added after wrapping, but before the events are sent below.
        event.addProperty("in_background", inBackground)
        event.addProperty("emergency_id", emergencyId)
        event.addProperty("uumid", messageId)

        for (trackEvent in trackEvents) {
            service.getAnalytics().sendEvent(trackEvent)
        }

        // This itemId is what UploadTask later receives as its messageId.
        val itemId = messageItem?.id ?: service.getCrypto().newId()
        service.getHistory().addChannelMessage(resolvedContact, body, authorName, timeLimit, null, itemId, source, payload, salt, messageUuid)
        if (messageItem != null && isChannelUser) {
            val channel = resolvedContact as Channel
            // A channel item gets status 1 at once when the channel is archived or its connection
            // state is not 3.
            if (channel.isArchived() || channel.getConnectionState() != 3) {
                messageStore?.updateStatus(messageItem, 1, currentTime)
            }
        }

        if (isOnline && !isChannelUser) {
            messageItem?.setUploading(true)
            service.logImageStatus(null, "uploading small", false, false)
            // The small version goes first; UploadTask continues with the large one.
            val uploadResult = service.createImageUploadNetworkCommand(payload, messageUuid)
            if (uploadResult != null) {
                uploadResult.whenDone(
                    service.getTaskRunner().get(),
                    UploadTask(environment, contact, sessionId, uploadResult, messageItem, itemId, messageUuid, source, timeLimit, timeoutTime, historyItem, author, messageId, salt)
                )
            }
        } else {
            service.logImageStatus(null, "can't upload while not online", false, true)
            // The failure mark is applied only if history already holds the entry.
            if (service.getHistory().findByHistoryId(resolvedContact, itemId) != null) {
                service.getHistory().markUploadFailed(resolvedContact, itemId, false, 0)
            }
            if (messageItem != null) {
                messageStore?.requeueTransfer(messageItem, false, 0, service.isOnline())
            }
        }
    }
}
