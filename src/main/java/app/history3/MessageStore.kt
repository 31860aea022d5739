package app.history3

import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.Group2
import app.imagecache.ResourceNode

/**
 * An interface for a class that stores [MessageItem]s; it is a feature that is switched on and
 * off ([isEnabled]), as the image send check reads it.
 */
interface MessageStore : features.FeatureToggle
{
    /** Returns an ID for this store */
    val id:String

    /** Set pause mode */
    fun setPaused(pause:Boolean)

    /** True if the store is paused */
    val isPaused:Boolean

    /** True while the store is busy and can't hand out history: it is paused */
    fun isLoading():Boolean = isPaused

    /** True while nothing can be written to the store: it is paused */
    fun isReadOnly():Boolean = isPaused

    /** The same read-only state, under the name that the offline send checks use */
    fun isBlocked():Boolean = isReadOnly()

    /** Whether the store can be changed now (messages deleted): it is not paused */
    fun isAvailable():Boolean = !isPaused

    /** Whether the store is busy now: the same state as [isLoading] */
    fun isBusy():Boolean = isLoading()

    /** Whether [contact] may have one more pending item of [type] queued: it holds fewer than [limit] recent ones */
    fun apply(type:Int, contact: Contact, limit:Int):Boolean = limit > 0 && !hasRecentItems(type, contact, limit)

    /** The number of messages in the store */
    fun countMessages():Int

    /** The number of pending messages in the store */
    fun countPending():Int

    /** Adds a callback for messages */
    fun addCallback(callback:ItemCallback)

    /** Removes a callback for messages */
    fun removeCallback(callback:ItemCallback)

    /** The timestamp of the oldest history item the store holds */
    val oldestTimestamp:Long

    /** True if the store has any messages with a timestamp older than [oldestTimestampMs]. */
    fun hasMessagesOlderThan(oldestTimestampMs:Long):Boolean

    /** Remove all messages older than [oldestTimestampMs] */
    fun deleteOlderThan(oldestTimestampMs:Long, onComplete: Runnable?)

    /** Get the message by the hash of its recording */
    fun getMessageByHash(recordingHash:String):MessageItem?

    /** Get a list of the most recent items */
    fun findRecentItems(thresholdTime:Long, maxCount:Int, found:MutableList<MessageItem>, images:Boolean, alerts:Boolean, audios:Boolean, locations:Boolean, texts:Boolean)

    fun hasRecentItems(type:Int, contact: Contact, max:Int):Boolean

    /** The number of image messages the store holds */
    fun getImageCount():Int = ArrayList<MessageItem>().also { findRecentItems(0L, Int.MAX_VALUE, it, true, false, false, false, false) }.size

    /** The bytes of recorded voice the store holds */
    fun getVoiceSize():Long = ArrayList<MessageItem>().also { findRecentItems(0L, Int.MAX_VALUE, it, false, false, true, false, false) }
        .sumOf { message -> getAudioData(message, true).let { (it.header?.size ?: 0) + (it.data?.sumOf { packet -> packet.size } ?: 0) }.toLong() }

    // Both username and network may be null.
    fun hasMessageFrom(username:String?, network:String?):Boolean

    /** Load and return messages for the given contact. */
    fun loadMessages(contact: Contact?, maxMessageCount:Int, loadUpToMessageId:String?, loadUpToMessageUumid:String?, typeMask:Int, findId:String?, counter:ItemSizer?):MessageLoadResult?

    fun loadImageData(message:MessageItem?, events: HistoryImageListener?, large:Boolean, allowCache:Boolean)

    /** adds or updates the image data associated with a message */
    fun updateImage(id:String, large:Boolean, image: ResourceNode)

    /** Gets the data for an image associated with a message */
    fun getImageData(message:MessageItem, large:Boolean):HistoryImageData?

    /** Gets the audio data associated with a message */
    fun getAudioData(message:MessageItem, raw:Boolean):HistoryAudioData

    // Delivers audio through a listener instead of returning it, unlike getAudioData.
    fun loadAudioData(message:MessageItem, events:HistoryAudioListener)

    fun addOutgoingMessage(username:String?, sid:String?, incoming:Boolean):MessageItem?

    fun getMessageBySid(sid:String?):MessageItem?

    fun addContactMessage(contact:Contact?):MessageItem?

    fun addContactEventMessage(contact:Contact?):MessageItem?

    fun addTextMessage(text:String?, contact:Contact?, timestamp:Long, live:Boolean, recipients:Int):MessageItem?

    fun addUserMessage(user:String?, sid:String?, incoming:Boolean):MessageItem?

    fun addBlockMessage(name:String?, addBlock:String?):MessageItem?

    fun addDirectMessage(user:String?, sid:String?, incoming:Boolean):MessageItem?

    fun addIncomingMessage(username:String?, sid:String?, incoming:Boolean):MessageItem?

    fun addGroupInvite(channel: Group2?, names:Array<String>?, displayNames:Array<String>?, invitedBy: ChannelUser?, time:Long)
    /**
     * Records the invitation of the users (ids with their display names) to an adhoc channel that
     * this user created, as by its creator at its creation time.
     */
    fun inviteUsers(channel: app.channel.AdhocConversation, userIds: Array<String>, userNames: Array<String>?) =
        addGroupInvite(
            channel, userIds, userNames,
            channel.invitedBy?.takeIf { it.isNotEmpty() }?.let { app.channel.ChannelUserImpl(it) }, channel.invitedOn,
        )

    fun addChannelMessage(channel:String?, sid:String?, incoming:Boolean):MessageItem?

    fun addChannelStatusMessage(channel:String?, sid:String?, incoming:Boolean):MessageItem?

    /** Adds an incoming text message; [arrivalTime] defaults to [timestamp] */
    fun addTextMessageIn(text:String?, contact: Contact?, timestamp:Long, arrivalTime:Long = timestamp, serverId:String?, recordingId:Long, author: ChannelUser?, recipients:Int, uumid: String?):MessageItem?

    fun addCallMessage(type:Int, callId:Long, channel:String?, caller:String?, incoming:Boolean, timestamp:Long):MessageItem?

    fun addMediaMessageIn(from:Contact?, author: ChannelUser?, subchannel:String?, channelUser:String?, serverAddresses:Array<String>?, serverId:String?, source:String?, timeSent:Long, timeTaken:Long, contentType:String?, allowAddNew:Boolean, recordingId:Long, transferStatus:Int, reviewed:Int, downloaded:Int, reviewer:String?, serverIdSearch:Boolean, uumid: String?):MessageItem?

    fun addMediaMessage(to:Contact?, subchannel:String?, channelUser:String?, small:ByteArray?, large:ByteArray?, source:String?, timestamp:Long, timeTaken:Long, contentType:String?, downloaded:Int, live:Boolean, uuid: String):MessageItem?

    fun addLocationMessage(timestamp:Long, live:Boolean, contact: Contact?, latitude:Double, longitude:Double, reverseGeocodedLocation:String?, accuracy:Double, emergencyId:String?, uumid:String):MessageItem?

    fun addSystemMessage(sid:String?, incoming:Boolean):MessageItem?

    /** Called when the display name of a group is changed*/
    fun renameGroup(channel: Group2?, name:String?)

    // Accepts null names, unlike setGroupNames, whose names array must be non-null.
    fun setGroupMembers(channel: Group2?, names:Array<String>?, displayNames:Array<String>?)

    fun setGroupNames(channel: Group2?, names:Array<String>, displayNames:Array<String>?)

    // Requires a non-null contact, unlike most add methods here.
    fun addEventMessage(contact: Contact, author:String?, type:Int, timestamp:Long):MessageItem?

    /** Adds an emergency message */
    fun addEmergencyMessage(type:Int, emergencyId:String?, incoming:Int):MessageItem?

    /** The stored emergency message with this id, or null; -1 for type or incoming matches any. */
    fun findEmergency(type:Int, emergencyId:String, incoming:Int):MessageItem?

    fun addDisplayMessage(contact: Contact, displayName:String):MessageItem

    /** Updates Json in a message */
    fun updateJson(message:MessageItem?, json:String?)

    fun removeItemFromQueue(item:MessageItem?)

    // Accepts null; removeMessage is the variant that requires a non-null item.
    fun removeItem(item:MessageItem?)

    fun requeueItem(item:MessageItem?, increaseRetryCount:Boolean)

    fun markItemDone(item:MessageItem?)

    // Both the id and the result may be null.
    fun getMessageById(id:String?):MessageItem?

    fun getMessageByUid(uid:String):MessageItem?

    fun getMessageByServerId(serverId:String?):MessageItem?

    fun findMessage(id:String, cb:(MessageItem?) -> Unit)

    /** Looks the message up by id: callbacks hear whether it was found, then that the lookup is done. */
    fun request(id: String, callbacks: app.messages.Callbacks) = findMessage(id) { found ->
        callbacks.onResult(found != null)
        callbacks.onDone()
    }

    fun removeMessage(item: MessageItem)

    fun setExposed(message: MessageItem, expose:Boolean)

    fun requeueTransferred(item:MessageItem?, increaseRetryCount:Boolean, transferred:Int)

    // Requires a non-null item, unlike the other requeue methods.
    fun requeueWithDelay(item: MessageItem, increaseRetryCount:Boolean, delay:Boolean)

    fun removeFromCache(item:MessageItem?)

    /** The gallery shows [message] now: the large images of the other messages are let go from memory; thumbnails stay. */
    fun select(message:MessageItem)

    fun removeExpired(item:MessageItem?)

    fun markItemSent(message:MessageItem?)

    fun updateItem(item:MessageItem)

    /** Stores a new item */
    fun insert(item:MessageItem)

    fun updateReview(message:MessageItem?, reviewed:Int, reviewer:String?)

    // Reports an outcome as a Boolean; updateRecipients takes the same arguments plus a recipient
    // count.
    fun updateStatus(message:MessageItem?, status:Int, time:Long):Boolean

    fun updateRecipients(message:MessageItem?, status:Int, time:Long, recipients:Int):Boolean

    fun updateDownloaded(message:MessageItem, downloaded:Int)

    fun updateServerAddresses(message:MessageItem?, serverAddresses:Array<String>?, serverId:String?, contentType:String?, transferred:Int)

    // The only requeue method that reports an outcome.
    fun requeueTransfer(item:MessageItem?, increaseRetryCount:Boolean, transferred:Int, delay:Boolean):Boolean

    fun recordRemoteEmergencyStart(contact:Contact?, author:ChannelUser?, emergencyId:String, historyId:String, timestamp:Long)

    fun recordCallState(contact:Contact?, author:ChannelUser?, user:String?, add:Boolean, duration:Long)

    fun recordCallJoin(contact:Contact?, author:ChannelUser?, user:String?)

    fun clearContactState(contact:Contact?, user: String?)

    fun setCallAdded(contact:Contact?, author:ChannelUser?, user:String?, add:Boolean)

    fun setCallRemoved(contact:Contact?, author:ChannelUser?, user:String?, add:Boolean)

    fun recordMemberChange(contact:Contact?, author:ChannelUser?, user:String?, add:Boolean)

    // Every location field is non-null here, while addLocationMessage lets the geocoded location
    // and emergency ID be null.
    fun updateLocation(message:MessageItem, latitude:Double, longitude:Double, reverseGeocodedLocation:String, accuracy:Double, emergencyId:String)

    // The language may be null.
    fun setLanguage(message:MessageItem, language:String?)

    // Either image array may be null.
    fun updateThumbnails(message:MessageItem?, thumbnail:ByteArray?, large:ByteArray?)
    // A pinned location's payload is kept as the message's image data, as updateThumbnails keeps it.
    fun addEvents(message: MessageItem?, thumbnail: ByteArray?, large: ByteArray?) = updateThumbnails(message, thumbnail, large)

    // Takes the same arguments as updateServerAddresses plus a status.
    fun updateTransferStatus(message:MessageItem?, serverAddresses:Array<String>?, serverId:String?, contentType:String?, transferred:Int, status:Int)

    fun updateTransferred(message:MessageItem?, transferred:Int)

    fun flush()

    fun clearAll()

    /** Drops the images and data that are kept in memory for the history shown; stored items stay. */
    fun clear()

    /** Loads the message's image, the thumbnail or the large one, and hands it to [listener]. */
    fun loadImage(message:MessageItem, listener: history.ImageLoadListener?, large:Boolean, allowCache:Boolean)

    /** Keeps the language that the message is shown in (see BaseEntry.translationKey) and stores the item. */
    fun setTranslation(message:MessageItem, translation:String?) {
        (message as? app.history5.BaseEntry)?.translationKey = translation
        updateItem(message)
    }

    fun deleteItems(items: List<MessageItem>?)

    fun setEnabled(enabled:Boolean)

    fun setCacheEnabled(enabled:Boolean)

    fun setNotifications(enable:Boolean)

    fun release()

    fun stop()

    // onComplete may be null when no completion callback is needed.
    fun clearContactHistory(contact: Contact?, onComplete: Runnable?)
    /** Drops the contact's items from the send queue (as when the contact moved to other locations). */
    fun clearContactMessages(contact: Contact)

    fun removeContact(contact: Contact?)

    fun setSyncEnabled(enabled:Boolean)

    fun markItemRead(message: MessageItem)
    fun deleteMessages(mask: Int, deleteFiles: Boolean, onComplete: Runnable?)
    // Never returns null.
    fun getContactMessages(contact: Contact): List<MessageItem>
    // Takes a non-null list, unlike deleteItems.
    fun deleteAndNotify(messages: List<MessageItem>, onComplete: Runnable?)
    fun setContactMuted(contact: Contact?, user: String?, add: Boolean)
    fun setContactBlocked(contact: Contact?, user: String?, add: Boolean)
    fun setContactAllowed(contact: Contact?, user: String?, add: Boolean)
    fun renameChannel(channel: Group2?, name: String?, renamedBy: ChannelUser?)
    // Like setContactMuted, with an added duration.
    fun setContactMute(contact: Contact?, user: String?, add: Boolean, duration: Long)
    fun isContactActive(contact: Contact): Boolean
    fun isContactBlocked(contact: Contact): Boolean
    // Like setContactBlocked, with a duration; setContactBlockTimeout also takes an author.
    fun setContactBlockedUntil(contact: Contact?, user: String?, block: Boolean, duration: Long)
    fun setContactBlockTimeout(contact: Contact?, author: ChannelUser?, user: String?, block: Boolean, duration: Long)
    fun recordEmergencyStop(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long, endReason: EndReason?)
    // Differs from recordEmergencyStop by also naming the emergencyEnder; endReason may be null in
    // both.
    fun endEmergency(contact: Contact?, author: ChannelUser?, emergencyEnder: String?, emergencyId: String, historyId: String, timestamp: Long, endReason: EndReason?)
    // Unlike recordRemoteEmergencyStart, this takes no author.
    fun recordEmergencyStart(contact: Contact?, emergencyId: String, historyId: String, timestamp: Long)

    /** The item of a user (not a channel) stored under the server's key [serverId], incoming or not. */
    fun findUserMessage(name: String?, serverId: String?, incoming: Boolean): MessageItem? =
        getMessageByServerId(serverId)?.takeIf { !it.isLocal() && it.getIncoming() == incoming }

    /** The item of a channel stored under the server's key [serverId], incoming or not. */
    fun findChannelMessage(name: String?, serverId: String?, incoming: Boolean): MessageItem? =
        getMessageByServerId(serverId)?.takeIf { it.isLocal() && it.getIncoming() == incoming }

    /** The stored location of a user under the server's key [serverId], incoming or not. */
    fun findLocation(name: String?, serverId: String?, incoming: Boolean): app.history5.LocationHistoryItem? =
        findUserMessage(name, serverId, incoming) as? app.history5.LocationHistoryItem

    /** Marks [message] read or unread and stores the change. */
    fun updateRead(message: MessageItem?, read: Boolean) {
        if (message == null) return
        message.setRead(read)
        updateItem(message)
    }
}
