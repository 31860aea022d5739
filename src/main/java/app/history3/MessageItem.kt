package app.history3

import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactRepository
import com.seldezo.pin.PinnedStoredData

/**
 * Most properties are read-only vals paired with set methods, so changes go through those setters.
 * Only index and text are declared var.
 */
public interface MessageItem
{
	public fun setFileName(fileName: String?)
	public fun setPinnedData(pinnedData: PinnedStoredData?)
	public val time: Long
	public fun matchesContact(contact: Contact?): Boolean
	public fun getStored(): Boolean
	public fun getDownloaded(): Boolean
	public fun setLatitude(latitude: Double)
	public fun isEncrypted(): Boolean
	// Local items belong to a channel rather than to a user.
	public fun isLocal(): Boolean
	public fun setDeleted(deleted: Boolean)
	public fun getRead(): Boolean
	public val state: Int
	// Contact is non-null here, unlike the parameter of matchesContact.
	public fun setRecording(contact: Contact, recordingId: Long)
	public fun setRecipientCount(recipients: Int)
	public fun setReviewed(reviewed: Int, reviewer: String?)
	public fun getPlayable(): Boolean
	public fun reset()
	// Both the array and each of its entries may be null.
	public fun setTags(tags: Array<String?>?)
	// A status and its time are always set together in one call.
	public fun setStatus(status: Int, time: Long)
	// The entry time and the key derived from it come from the contact and the time together.
	public fun setEntryTime(contact: Contact, time: Long)
	// The time the server gave for the send, which also becomes the entry time.
	public fun updateSentTime(contact: Contact, time: Long)
	public val sendTime: Long
	// Sends counted so far; a first send reads 0.
	public val attempts: Int
	public val priority: Int
	public fun isOutgoing(): Boolean
	public fun isIncoming(): Boolean
	// The uumid that ties the message to its send; null when it has none.
	public val uumid: String?
	// The id that a pin names the message by: its uumid.
	public fun getHistoryId(): String? = uumid
	public val recordingId: Long
	public val addedTime: Long
	public fun getError(): Boolean
	public fun setLongitude(longitude: Double)
	public fun setFromUumid(uumid: String?)
	public fun getIncoming(): Boolean
	public fun setState(state: Int)
	public fun setFilePath(filePath: String?)
	// Expiry is judged against a server time supplied by the caller rather than read inside the
	// item.
	public fun isExpired(serverTime: Long): Boolean
	public fun setTransient(transient: Boolean)
	public fun setPriority(priority: Int)
	public val pinnedData: PinnedStoredData?
	public fun setRetries(retryCount: Int)
	public fun isInRange(position: Int, size: Int): Boolean
	public fun setCaption(caption: String?)
	public fun setEncrypted(encrypted: Boolean)
	public fun setStartTime(startTime: Long)
	public val subject: String?
	public val retries: Int
	public fun setEndTime(endTime: Long)
	public fun setUrl(url: String?)
	public val description: String?
	public fun setDistance(distance: Double)
	public val startTime: Long
	public fun setRead(read: Boolean)
	public val name: String?
	public val recipientCount: Int
	public fun getPosition(): Long
	// The time the item was stored under, as its time reads it.
	public fun getTimestamp(): Long = time
	// The item's length in time: its duration.
	public fun getLength(): Long = duration.toLong()
	// An item whose audio is still being written is dirty: it is played as a stream.
	public fun isDirty(): Boolean = isInProgress()
	// Whether the item belongs to the contact: the same test as matchesContact.
	public fun belongsTo(contact: Contact?): Boolean = matchesContact(contact)
	// Tags the item with the dispatch call it belongs to, read back as dispatchCallId.
	public fun setCallId(callId: Long)
	public val count: Int
	public val contentType: String?
	public val duration: Int
	public val id: String?
	public var index: Int
	public val latitude: Double
	public val longitude: Double
	public val offset: Int
	public val size: Int
	public val status: Int
	public var text: String?
	public fun getType(): Int
	public fun getRecording(): Boolean
	public val label: String?
	public fun matches(other: MessageItem?): Boolean
	public fun isActive(): Boolean
	// A voice message still coming in or going out: its audio is live now.
	public fun isInProgress(): Boolean = isActive()
	public fun isEmpty(): Boolean
	// An incoming message that the user has not read yet: the indicators wait for it to be seen.
	public fun isPending(): Boolean = isIncoming() && !getRead()
	// The same incoming item that is not read yet, under the name that the indicators read.
	public fun isUnread(): Boolean = isPending()
	// A voice message counts as played once it is read (see ContactManager.markAsPlayed).
	public fun isPlayed(): Boolean = getRead()
	// An item that waits for the user (see isPending): it counts toward the contact's unread item
	// rather than its latest one.
	public fun isUserRequested(): Boolean = isPending()
	// A message that went out is no failed one (see setError).
	public fun markSent(sent: Boolean) = setError(!sent)
	public fun isPinned(): Boolean
	public val user: ChannelUser?
	public fun getOurs(): Boolean
	public val endTime: Long
	public fun setDeliveredTime(deliveredTime: Long)
	public val deliveredTime: Long
	public fun setLastModified(lastModified: Long)
	public val filePath: String?
	public fun setStored(stored: Boolean)
	public fun setFileId(fileId: String?)
	public fun getFileId(): String?
	public val tags: Array<String?>?
	public fun setCommand(cmd: String?)
	public fun setAuthor(author: String?)
	public fun getHidden(): Boolean
	public fun setHidden(hidden: Boolean)
	public val distance: Double
	public fun getSilent(): Boolean
	public fun setSubject(subject: String?)
	public fun setLabel(label: String?)
	public fun matchesId(id: String?): Boolean
	public fun getLocation(): ChannelUser?
	public val deleted: Boolean
	public fun setError(error: Boolean)
	/** Whether the item's file is being uploaded now; the sender sets it and clears it when the upload ends. */
	public fun setUploading(uploading: Boolean)
	public val transient: Boolean
	public fun getReadable(): Boolean
	public val command: String?
	public val author: String?
	public val lastModified: Long
	public val createdAt: Long
	public fun isInHistory(): Boolean
	// The repository argument may be null, and the result may also be null.
	public fun getContact(contactList: ContactRepository?): Contact?
	// The same lookup under the name that the translation and transcription code uses.
	public fun findContact(contactList: ContactRepository?): Contact? = getContact(contactList)
	// The item's contact in the session's contact list, or null.
	public fun findContact(contacts: app.channel.ContactList?): app.channel.ChatItem? = contacts?.getAll()?.firstOrNull { matchesContact(it) }
	// The message's id, under the name that the translation cache uses.
	public fun getMessageId(): String? = id
	// The name of the message's author, for a message that names no author id.
	public fun getAuthorName(): String? = name
	// The sender's name as the message itself carries it, which a private user's row shows first.
	public fun customName(): String? = name
	// The id of the message's author, the last name that a private user's row falls back to.
	public fun sourceName(): String? = author
	public val caption: String?
	public fun getFromUumid(uumid: String?): Boolean
	// A pinned message's server fields (see com.seldezo.pin.PinBase): the server's id of the
	// message and the emergency it belongs to, as the pin manager sets them.
	public var sender: String?
	public var hash: String?
	// The time of the last status, in milliseconds, as setStatus gives it.
	public val ts: Long
	// The same pin fields under the names that PinBase reads them back with.
	public val serverId: String? get() = sender
	public val emergencyId: String? get() = hash
	public val sentTimestamp: Long get() = createdAt
	public val dispatchCallId: Long get() = getPosition()
	public val recipients: Int get() = recipientCount
}
