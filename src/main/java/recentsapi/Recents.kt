/*
 * Declares the operations on an account's recent conversations: adding incoming and outgoing
 * entries of each kind, changing message status, retries and parameters, looking entries and
 * contacts up, handling images, and loading, saving and clearing the list. Most calls name a
 * message by a contact and a message id, and most parameters are nullable, so each implementation
 * decides what a null contact or id means. Listeners are added and removed by a non-null
 * reference, while an observer is attached through a nullable one.
 */
package recentsapi

import app.account3.Account2
import com.seldezo.transcriptions.Transcription
import contacts.Author
import app.contacts.Contact
import contacts.ListItem
import contacts.RecentEntry
import core.MutableFlag
import historyitems.Attachment
import historyitems.ContactRef
import historyitems.ImageReceiver
import historyitems.ImageRequestListener
import imaging.ImageRef

/**
 * The list of recent conversations and messages of the signed-in account: what it holds, how it
 * changes and who is told (see com.seldezo.client.recents.RecentsList).
 */
interface Recents {
    /**
     * The incoming event takes the time before the author, but addOutgoingEvent takes the author
     * before the time, so the two cannot share an argument order.
     */
    fun addIncomingEvent(contact: Contact?, time: Long, author: Author?, senderName: String?, metadata: String?, messageId: String?, attachment: Attachment?)

    /**
     * onMessageRetryWithSubStatus and updateMessageRetry take these three arguments plus a
     * sub-status; only updateMessageRetry returns a result.
     */
    fun onMessageRetry(contact: Contact?, messageId: String?, increment: Boolean)

    fun resumeImagePump(force: Boolean): Boolean

    fun setTranscription(contact: Contact?, historyId: String?, transcription: Transcription?)

    fun saveImage(contact: Contact?, messageId: String?, thumbnail: Boolean, data: ByteArray?)

    fun removeListener(listener: RecentsListener)

    fun clearExpiredContent()

    fun attachObserver(observer: RecentsObserver?)

    fun addListener(listener: RecentsListener)

    /**
     * Takes one Int more than updateMessageStatus, detail, after the same contact, message id,
     * status and time; both return a Boolean.
     */
    fun setMessageStatus(contact: Contact?, messageId: String?, status: Int, statusTime: Long, detail: Int): Boolean

    fun setMessageSubStatus(contact: Contact?, messageId: String?, subStatus: Int)

    fun findByMessageId(contact: Contact?, messageId: String?): RecentEntry?

    fun addOrUpdate(entry: RecentEntry, image: ByteArray?, thumbnail: ByteArray?, found: MutableFlag?)

    fun findByHistoryId(contact: Contact?, historyId: String?): RecentEntry?

    fun setTranslation(contact: Contact?, historyId: String?, translation: String?)

    fun getMostRecent(): ListItem?

    fun findByName(name: String?, channel: Boolean): RecentEntry?

    fun updateMessageParams(contact: Contact?, messageId: String?, recipients: Array<String>?, historyId: String?, contentType: String?, subStatus: Int)

    fun clearContentBefore(time: Long)

    fun refreshContacts()

    fun onMessageRetryWithSubStatus(contact: Contact?, messageId: String?, increment: Boolean, subStatus: Int)

    fun markMessageQueued(contact: Contact?, messageId: String?)

    /**
     * Unlike addOutgoingText, the incoming text also carries a recipient and an author before the
     * flags.
     */
    fun addIncomingText(contact: Contact?, time: Long, text: String?, messageId: String?, recipient: String?, author: Author?, flags: Int)

    fun getPreviousContact(contact: Contact?): Contact?

    fun load(account: Account2): Boolean

    fun addOutgoingLocation(contact: Contact?, time: Long, latitude: Double, longitude: Double, text: String?, accuracy: Double, metadata: String?, messageId: String?)

    /**
     * The full image and its thumbnail come as separate arrays, the same pair that addOrUpdate
     * takes.
     */
    fun addOutgoingImage(contact: Contact?, senderId: String?, senderName: String?, time: Long, text: String?, messageId: String?, imageInfo: String?, image: ByteArray?, thumbnail: ByteArray?, extra: String?)

    /**
     * Takes the same six arguments as updateMessageParams, in the same order, with a status added
     * at the end.
     */
    fun updateMessageParamsAndStatus(contact: Contact?, messageId: String?, recipients: Array<String>?, historyId: String?, contentType: String?, subStatus: Int, status: Int)

    fun hasItems(): Boolean

    fun addOutgoingFlaggedEvent(contact: Contact?, time: Long, metadata: String?, messageId: String?)

    /**
     * Names the contact by a name and an Int type instead of by a Contact, as expireImage does.
     */
    fun expireImageByName(name: String?, contactType: Int, messageId: String?)

    fun removeContact(contact: Contact?): Boolean

    fun markMessageFailed(contact: Contact?, messageId: String?)

    fun findIncomingFromAuthor(name: String?, authorName: String?): RecentEntry?

    fun clear()

    fun clearTranslations()

    fun cacheImage(key: String?, image: ImageRef?)

    fun find(contact: Contact?): RecentEntry?

    fun findById(id: String?): RecentEntry?

    fun updateMessageRetry(contact: Contact?, messageId: String?, increment: Boolean, subStatus: Int): Boolean

    fun hasContentBefore(time: Long): Boolean

    fun deleteAccountData(username: String?, network: String?)

    fun clearImageCache()

    /**
     * Uses the order of addOutgoingLocation with an author added right after the contact;
     * latitude, longitude and accuracy are plain doubles, so none of them can be absent.
     */
    fun addIncomingLocation(contact: Contact?, author: Author?, time: Long, latitude: Double, longitude: Double, text: String?, accuracy: Double, metadata: String?, messageId: String?)

    fun getNextContact(contact: Contact?): Contact?

    fun addOutgoingVoice(contact: Contact?, time: Long, text: String?, messageId: String?, callLength: Int, flags: Int)

    fun onMessageReceiveRetry(contact: Contact?, messageId: String?, increment: Boolean)

    fun isKnown(contact: Contact?): Boolean

    fun findContactById(id: String?): Contact?

    fun findContactByName(name: String?, channel: Boolean): Contact?

    fun findContact(ref: ContactRef?): Contact?

    fun remove(id: String?): Boolean

    fun reset()

    fun getFirstAvailableContact(): Contact?

    fun expireImage(contact: Contact?, messageId: String?)

    fun save(): Boolean

    fun add(entry: RecentEntry)

    fun addOutgoingText(contact: Contact?, time: Long, text: String?, messageId: String?, flags: Int)

    fun contains(contact: Contact?): Boolean

    /**
     * The outgoing flagged event has no author; here the author sits between the time and the
     * metadata.
     */
    fun addIncomingFlaggedEvent(contact: Contact?, time: Long, author: Author?, metadata: String?, messageId: String?)

    fun loadImage(entry: RecentEntry?, receiver: ImageReceiver?, listener: ImageRequestListener?, reload: Boolean)

    /**
     * Compared with addOutgoingVoice, a recipient comes before the call length and an author after
     * it, ahead of the flags.
     */
    fun addIncomingVoice(contact: Contact?, time: Long, text: String?, messageId: String?, recipient: String?, callLength: Int, author: Author?, flags: Int)

    fun addIncomingMessage(contact: Contact?, author: Author?, senderId: String?, senderName: String?, time: Long, messageId: String?, recipient: String?, status: Int, metadata: String?)

    fun updateMessageStatus(contact: Contact?, messageId: String?, status: Int, statusTime: Long): Boolean

    /**
     * Mirrors addIncomingMessage without the author, and with flags between the status and the
     * metadata.
     */
    fun addOutgoingMessage(contact: Contact?, senderId: String?, senderName: String?, time: Long, messageId: String?, recipient: String?, status: Int, flags: Int, metadata: String?)

    fun addOutgoingEvent(contact: Contact?, author: Author?, time: Long, metadata: String?, messageId: String?, attachment: Attachment?)
}
