package app.history

import androidx.annotation.WorkerThread
import com.seldezo.transcriptions.Transcription
import app.account3.Account2
import app.clock.BoolRef
import app.contacts.ChannelUser
import app.contacts.ChatMessage
import app.contacts.Contact
import app.contacts.ContactSummary
import app.history3.EmergencyReason
import app.history3.HistoryImageListener
import app.history3.MessageItem
import app.history3.MessageStore
import app.imagecache.ResourceNode

/**
 * Almost every parameter is nullable, so implementations must accept a null contact or id from any
 * caller.
 */
interface HistoryStore {
    fun addEmergencyEndedBy(
        contact: Contact?, time: Long, author: ChannelUser?, emergencyEnder: String?, emergencyId: String?,
        historyId: String?, reason: EmergencyReason?
    )

    /**
     * The four mark*Failed methods share increaseRetryCount; only markDownloadFailed reports a
     * result.
     */
    fun markSendFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean)
    fun flushBackground(background: Boolean): Boolean
    /**
     * Transcription and language are keyed by serverId; most other updates use historyId. A null
     * contact or id finds no entry, as in the recents list's form of this member.
     */
    fun setTranscription(contact: Contact?, serverId: String?, transcription: Transcription?)
    fun setImageData(contact: Contact?, historyId: String?, large: Boolean, data: ByteArray?)
    /**
     * Unregister with the same instance through removeListener.
     */
    fun addListener(callback: ContactListener)
    fun compact()
    fun setEvents(events: HistoryStoreEvents?)
    fun removeListener(callback: ContactListener)
    /**
     * Unlike updateDelivery, this also carries a recipients count.
     */
    fun updateStatus(contact: Contact?, historyId: String?, status: Int, time: Long, recipients: Int): Boolean
    fun updateTransferred(contact: Contact?, historyId: String?, transferred: Int)
    fun findByHistoryId(contact: Contact?, historyId: String?): ChatMessage?

    // Both images default to none; callers then pass existed by name.
    fun add(item: ChatMessage, smallImage: ByteArray? = null, largeImage: ByteArray? = null, existed: BoolRef?)
    fun findByServerId(contact: Contact?, serverId: String?): ChatMessage?
    fun setLanguage(contact: Contact, serverId: String, language: String?)
    fun getSummary(): ContactSummary?
    fun findByName(contactName: String?, channel: Boolean): ChatMessage?

    fun updateAttachment(
        contact: Contact?, historyId: String?, serverAddresses: Array<String>?, serverId: String?,
        contentType: String?, transferred: Int
    )

    /**
     * The cutoff is in milliseconds, the same unit hasOlderThan takes.
     */
    fun deleteOlderThan(oldestTimestampMs: Long)
    fun clearPending()
    /** Reloads the contacts of the stored items, as after a setting that changes them. */
    fun refresh()
    /** The contact list changed under the stored items: their contacts are read again (see refresh). */
    fun invalidate() = refresh()
    /** Drops every stored item. */
    fun clear()
    fun markUploadFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean, transferred: Int)
    fun deleteMessage(contact: Contact?, historyId: String?)

    fun addIncomingText(
        contact: Contact?, time: Long, text: String?, historyId: String?, serverId: String?, author: ChannelUser?,
        recipients: Int
    )

    /**
     * Kept separate from resolveAlias; both map one contact to another and may return null.
     */
    fun resolveContact(contact: Contact?): Contact?

    @WorkerThread
    fun loadAccount(account: Account2): Boolean

    fun addLocation(
        contact: Contact?, time: Long, latitude: Double, longitude: Double, reverseGeocodedLocation: String?,
        accuracy: Double, emergencyId: String?, historyId: String?
    )

    fun addChannelMessage(
        contact: Contact?, subchannel: String?, channelUser: String?, time: Long, text: String?,
        historyId: String?, source: String?, small: ByteArray?, large: ByteArray?, contentType: String?
    )

    fun updateUploadStatus(
        contact: Contact?, historyId: String?, serverAddresses: Array<String>?, serverId: String?,
        contentType: String?, transferred: Int, status: Int
    )

    fun hasPendingChanges(): Boolean
    fun getSummaries(): List<ContactSummary>
    /** The recents list: the ad-hoc conversations that have no entry yet, then the latest entry of each contact. */
    fun getItems(): List<Any>
    fun addEmergencyAlert(contact: Contact?, time: Long, emergencyId: String?, historyId: String?)
    fun deleteByContactName(contactName: String?, contactType: Int, historyId: String?)
    fun hasHistory(contact: Contact?): Boolean
    fun markRead(contact: Contact?, historyId: String?)
    fun findByAuthor(channel: String?, author: String?): ChatMessage?

    @WorkerThread
    fun load()

    fun flush()
    fun setImage(id: String?, image: ResourceNode?)
    fun findByContact(contact: Contact?): ChatMessage?
    fun findByContactId(contactId: String?): ChatMessage?
    /** The entry of the contact with the id, under the name that the session's contact updates use. */
    fun findById(contactId: String?): ChatMessage? = findByContactId(contactId)
    fun markDownloadFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean, transferred: Int): Boolean
    fun hasOlderThan(oldestTimestampMs: Long): Boolean
    fun setNetworkUser(username: String?, networkUrl: String?)
    fun close()

    fun addLocationFromAuthor(
        contact: Contact?, author: ChannelUser?, time: Long, latitude: Double, longitude: Double,
        reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, historyId: String?
    )

    fun resolveAlias(contact: Contact?): Contact?
    /** The recent contact before [contact], as resolveAlias gives the one after it; null when none is selectable. */
    fun getPreviousContact(contact: Contact?): Contact?
    fun addOutgoingTextWithLevel(contact: Contact?, time: Long, text: String?, historyId: String?, level: Int, recipients: Int)
    fun markReceiveFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean)
    fun hasContact(contact: Contact?): Boolean
    /** The contact of the entry under the id; a null or empty id finds none. */
    fun findContactById(contactId: String?): Contact?
    fun findContact(contactName: String?, channel: Boolean): Contact?
    fun getContactForItem(item: MessageItem?): Contact?
    fun remove(contactId: String?): Boolean
    fun reset()
    fun getCurrentContact(): Contact?
    fun markSent(contact: Contact?, historyId: String?)

    @WorkerThread
    fun save(): Boolean

    fun insert(item: ChatMessage)
    fun addOutgoingText(contact: Contact?, time: Long, text: String?, historyId: String?, recipients: Int)
    fun deleteHistory(contact: Contact?): Boolean
    fun addIncomingEmergencyAlert(contact: Contact?, time: Long, author: ChannelUser?, emergencyId: String?, historyId: String?)
    /** The start of an incoming emergency, under the name that the emergency manager uses. */
    fun addIncomingStart(contact: Contact?, time: Long, author: ChannelUser?, emergencyId: String?, historyId: String?) =
        addIncomingEmergencyAlert(contact, time, author, emergencyId, historyId)
    /**
     * The large flag picks which of the two image sizes to load, as with setImageData.
     */
    fun loadImage(recent: ChatMessage?, events: HistoryImageListener?, history: MessageStore?, large: Boolean)

    /**
     * Loads the image of the message from history for a view that hears of it as an
     * ImageLoadListener, under the message's history id; the view hears of a failure when the
     * message or its image is not there.
     */
    fun loadImage(recent: ChatMessage?, view: history.ImageLoadListener, history: MessageStore?, large: Boolean) {
        val id = recent?.historyId
        val item = if (history != null && id != null) history.getMessageById(id) else null
        if (history == null || item == null) {
            view.onImageFailed(id, large)
            return
        }
        history.loadImageData(item, object : HistoryImageListener {
            override fun onImage(message: MessageItem, data: app.history3.HistoryImageData?) {
                val bytes = data?.data
                if (data == null || bytes == null) view.onImageFailed(id, large) else view.onImageBytes(id, bytes, large, data.path)
            }
        }, large, true)
    }

    fun addIncomingTextWithLevel(
        contact: Contact?, time: Long, text: String?, historyId: String?, serverId: String?, level: Int,
        author: ChannelUser?, recipients: Int
    )

    fun addIncomingAudio(
        contact: Contact?, author: ChannelUser?, subchannel: String?, channelUser: String?, time: Long,
        historyId: String?, serverId: String?, status: Int, emergencyId: String?
    )

    fun updateDelivery(contact: Contact?, historyId: String?, status: Int, time: Long): Boolean

    /** The delivery update under the name that the session's receipts use (see updateDelivery). */
    fun updateState(contact: Contact?, historyId: String?, status: Int, time: Long): Boolean =
        updateDelivery(contact, historyId, status, time)

    /** A failed delivery that may be retried, with its transfer state: markDownloadFailed. */
    fun updateDelivery(contact: Contact?, historyId: String?, increaseRetryCount: Boolean, transferred: Int): Boolean =
        markDownloadFailed(contact, historyId, increaseRetryCount, transferred)

    /** The image of the entry [historyId] of [contact] is bad: it is erased, as markSent does. */
    fun flagImage(contact: Contact?, historyId: String?) = markSent(contact, historyId)

    /** An incoming channel message, under the name that the incoming session message uses (see addIncomingAudio). */
    fun addChannelStatus(
        contact: Contact?, author: ChannelUser?, subchannel: String?, channelUser: String?, time: Long,
        historyId: String?, serverId: String?, status: Int, emergencyId: String?
    ) = addIncomingAudio(contact, author, subchannel, channelUser, time, historyId, serverId, status, emergencyId)

    /**
     * Shows the stored image of [recent] in [view]: the image that the store holds for the entry,
     * or one that [history] loads for it; [large] as with loadImage.
     */
    fun restore(recent: ChatMessage?, view: history.ImageLoadListener?, history: MessageStore?, large: Boolean)

    fun addOutgoingAudio(
        contact: Contact?, subchannel: String?, channelUser: String?, time: Long, historyId: String?,
        serverId: String?, status: Int, recipient: Int, emergencyId: String?
    )

    fun addEmergencyEnd(
        contact: Contact?, author: ChannelUser?, time: Long, emergencyId: String?, historyId: String?,
        reason: EmergencyReason?
    )

    /** Marks the entry [historyId] of [contact] read (as markRead does) or unread. */
    fun updateRead(contact: Contact?, historyId: String?, read: Boolean) {
        if (read) markRead(contact, historyId) else findByHistoryId(contact, historyId)?.setRead(false)
    }
}
