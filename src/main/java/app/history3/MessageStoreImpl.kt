/*
 * Holds the history items in memory, and most changes take one path: store adds the item and, when
 * it waits to be sent or fetched, queues it, then notify writes it through persist and tells the
 * callbacks and the bus. Removal runs the other way: removeMessage first drops the item from the
 * lists and caches, so the persist that follows deletes its db row and notify posts it as deleted.
 * Each map has its own lock: items also guards bySid and json, imageNodes also guards both byte
 * maps, and queue and contactStates lock themselves. Contact states live only in memory, and each
 * change to them also leaves a notice item.
 */
package app.history3

import app.bus.CodeEventSource
import app.channel.ChannelUserImpl
import app.clock.Clock
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.Group2
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.CappedFile
import app.history5.CallHistoryItem
import app.history5.HistoryItem
import app.history5.HistoryItem2
import app.history5.HistoryManager
import app.history5.HistoryTask
import app.history5.LocationHistoryItem
import app.history5.MediaHistoryItem
import app.history5.NoticeMessage
import app.history5.TextMessage
import app.history5.VoiceHistoryItem
import app.imagecache.ResourceNode
import app.ui.LogSink
import clientevents.HistoryChangedEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The message store of the signed-in account: it keeps the history items, the queue of items
 * that wait to be sent or fetched, and the images that belong to items, in memory. Items are
 * entries of app.history5 (one class per type, as the history counters count them: 2 alerts,
 * 8 images, 16 voice, 512 locations, 4096 texts, 8192 emergencies, 256 events); the contact's
 * search key and whether it is a channel tell whose history an item is in. With a [db], every
 * change is written through to it and the items it holds are read back at the start. With an
 * [audio] file, the voice packets that an item was given (applyContent) are written to it as the
 * item is stored or updated, and read back from it for playback. The session's [client] sends
 * again what a user held back while he was offline.
 */
class MessageStoreImpl(private val log: LogSink, private val db: MessageStoreDb? = null, private val audio: CappedFile? = null, private val bus: CodeEventSource? = null, private val client: (() -> app.messages.ServiceClient)? = null) : MessageStore {

    /**
     * Held items in insertion order. An item counts as stored exactly while this list contains it,
     * which persist and notify check to choose between saving and deleting its row. Its lock also
     * guards bySid and json.
     */
    private val items = ArrayList<MessageItem>()
    /**
     * Items waiting to be sent or fetched. A db row keeps membership in this list as its pending
     * flag, so each path that changes it ends in persist, directly or through notify.
     */
    private val queue = ArrayList<MessageItem>()
    /**
     * Copy-on-write, so notify can walk the callbacks without a lock while others add or remove
     * themselves.
     */
    private val callbacks = CopyOnWriteArrayList<ItemCallback>()
    /**
     * Stream id to item, for voice, channel status and system messages. removeMessage drops every
     * entry that points to the removed item.
     */
    private val bySid = HashMap<String, MessageItem>()
    /**
     * JSON text per item id, set by updateJson. It is kept only in memory and is not written to
     * the db.
     */
    private val json = HashMap<String, String?>()
    /**
     * Image bytes per item id, thumbnail here and the large copy below. Both maps are guarded by
     * the imageNodes lock and are written into the item's db row on each persist.
     */
    private val smallImages = HashMap<String, ByteArray>()
    private val largeImages = HashMap<String, ByteArray>()
    /**
     * Image nodes keyed by imageKey. They are filled only while the cache is enabled.
     */
    private val imageNodes = HashMap<String, ResourceNode>()
    /** The contact states (muted, blocked, allowed) by contact key, each with its end time (0 for none). */
    private val contactStates = HashMap<String, HashMap<String, Long>>()

    /**
     * The flags are volatile because they are set and read from any thread without a lock. paused
     * is only recorded here, and stop also sets it.
     */
    @Volatile private var paused = false
    @Volatile private var enabled = true
    /**
     * When off, updateImage keeps no nodes.
     */
    @Volatile private var cacheEnabled = true
    /**
     * When off, notify still writes the item to the db but tells neither the callbacks nor the
     * bus.
     */
    @Volatile private var notifications = true
    @Volatile private var syncEnabled = true

    override val id: String = "messages"

    /**
     * Rebuilds memory from the db rows, oldest first as loadAll orders them. A row flagged pending
     * goes back into the queue, and its images go back into the byte maps.
     */
    init {
        // A failed read is logged, and the store keeps whatever rows were added before the
        // failure.
        try {
            db?.loadAll()?.forEach { row ->
                items.add(row.item)
                if (row.pending) queue.add(row.item)
                // An item without an id keeps no images.
                row.item.id?.let { id -> row.small?.let { smallImages[id] = it }; row.large?.let { largeImages[id] = it } }
            }
        } catch (e: RuntimeException) {
            log.logError("(HISTORY) Failed to read the stored messages", e)
        }
    }

    override fun setPaused(pause: Boolean) { paused = pause }

    override val isPaused: Boolean get() = paused

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) { this.enabled = enabled }

    /**
     * Turning the cache off also empties every in-memory image. The db copies stay, so
     * getImageData can still read them back through storedImage.
     */
    override fun setCacheEnabled(enabled: Boolean) {
        cacheEnabled = enabled
        if (!enabled) clear()
    }

    override fun setNotifications(enable: Boolean) { notifications = enable }

    override fun setSyncEnabled(enabled: Boolean) { syncEnabled = enabled }

    override fun countMessages(): Int = synchronized(items) { items.size }

    override fun countPending(): Int = synchronized(queue) { queue.size }

    /**
     * Skips a callback that is already registered, so each change reaches it once.
     */
    override fun addCallback(callback: ItemCallback) { if (!callbacks.contains(callback)) callbacks.add(callback) }

    override fun removeCallback(callback: ItemCallback) { callbacks.remove(callback) }

    /**
     * 0 when the store is empty. Pinned items count here, unlike in the deletes below.
     */
    override val oldestTimestamp: Long
        get() = synchronized(items) { items.minOfOrNull { it.time } ?: 0L }

    override fun hasMessagesOlderThan(oldestTimestampMs: Long): Boolean =
        synchronized(items) { items.any { it.time < oldestTimestampMs && !it.isPinned() } }

    /**
     * deleteWhere removes each match through removeMessage, so each one leaves the db and is
     * posted. onComplete runs on this thread afterwards.
     */
    override fun deleteOlderThan(oldestTimestampMs: Long, onComplete: Runnable?) {
        deleteWhere { it.time < oldestTimestampMs && !it.isPinned() }
        onComplete?.run()
    }

    /** Deletes the items of the types in [mask] (-1 for all); pinned items stay. Files go only with [deleteFiles]. */
    override fun deleteMessages(mask: Int, deleteFiles: Boolean, onComplete: Runnable?) {
        // Example: mask 8|16 = 24 deletes images and voice items. The mask == -1 test also takes
        // items of type 0, which the and-test would miss.
        val removed = deleteWhere { ((it.getType() and mask) != 0 || mask == -1) && !it.isPinned() }
        // Only items that were actually removed lose their file, and only when they have a path.
        // The result of File.delete is not checked.
        if (deleteFiles) removed.forEach { item -> item.filePath?.let { java.io.File(it).delete() } }
        onComplete?.run()
    }

    /**
     * find searches from the newest insertion, so the last item with this hash wins.
     */
    override fun getMessageByHash(recordingHash: String): MessageItem? = find { it.hash == recordingHash }

    override fun findRecentItems(thresholdTime: Long, maxCount: Int, found: MutableList<MessageItem>, images: Boolean, alerts: Boolean, audios: Boolean, locations: Boolean, texts: Boolean) {
        // Builds a type mask from the flags. Example: images and texts give 8|4096|1024 = 5128.
        var mask = 0
        if (images) mask = mask or 8
        if (alerts) mask = mask or 2 or 64
        if (audios) mask = mask or 1 or 16
        if (locations) mask = mask or 512
        if (texts) mask = mask or 4096 or 1024
        // The result is newest first, holds at most maxCount items (none for a negative count),
        // and is appended to found without clearing it.
        snapshot().filter { it.time >= thresholdTime && (it.getType() and mask) != 0 }
            .sortedByDescending { it.time }.take(maxOf(maxCount, 0)).forEach { found.add(it) }
    }

    /**
     * Counts only queued items of exactly this type for the contact. Example: max 3 with three
     * queued items of the type gives true.
     */
    override fun hasRecentItems(type: Int, contact: Contact, max: Int): Boolean =
        synchronized(queue) { queue.count { it.getType() == type && it.matchesContact(contact) } } >= max

    /**
     * Matches the author name, or for non-channel items the storage key, both ignoring case. A
     * null username never matches.
     */
    override fun hasMessageFrom(username: String?, network: String?): Boolean =
        username != null && snapshot().any { it.author.equals(username, true) || (!it.isLocal() && keyOf(it).equals(username, true)) }

    override fun loadMessages(contact: Contact?, maxMessageCount: Int, loadUpToMessageId: String?, loadUpToMessageUumid: String?, typeMask: Int, findId: String?, counter: ItemSizer?): MessageLoadResult? {
        // Deleted items and other contacts' items are dropped, and typeMask -1 keeps every type. A
        // null contact takes every contact's items.
        val all = snapshot().filter { (contact == null || it.matchesContact(contact)) && (typeMask == -1 || (it.getType() and typeMask) != 0) && !it.deleted }
            .sortedBy { it.time }
        // The page runs from the newest item back: at least down to the item named by id or
        // uumid, else up to the count (measured by the counter when one is given).
        val upTo = all.indexOfFirst { (loadUpToMessageId != null && it.matchesId(loadUpToMessageId)) || (loadUpToMessageUumid != null && it.uumid == loadUpToMessageUumid) }
        // Walks back from the newest item. Example: 10 items, no target, max 3 and no counter:
        // start goes 10 to 7 with size 3, the page is items 7..9, and hasMore is true. With a
        // target at index 4, the loop stops when start reaches 4, so the page includes the target
        // whatever the count. With no target and a max of 0 or less, everything loads.
        var start = all.size
        var size = 0
        while (start > 0) {
            if (upTo >= 0 && start <= upTo) break
            if (upTo < 0 && maxMessageCount > 0 && size >= maxMessageCount) break
            start--
            size += counter?.measureItem(all[start]) ?: 1
        }
        val page = all.subList(start, all.size).toList()
        // position is -1 when findId is null or not in the page. hasMore is true when older items
        // lie before start.
        return MessagePage(if (findId == null) -1 else page.indexOfFirst { it.matchesId(findId) }, page, start > 0)
    }

    override fun loadImageData(message: MessageItem?, events: HistoryImageListener?, large: Boolean, allowCache: Boolean) {
        if (message == null) return
        // Bytes come from memory, else from the db. events hears null when neither has the image.
        events?.onImage(message, getImageData(message, large))
    }

    /**
     * Nodes are keyed by imageKey, so an item's thumbnail and large copy sit side by side.
     */
    override fun updateImage(id: String, large: Boolean, image: ResourceNode) {
        if (cacheEnabled) synchronized(imageNodes) { imageNodes[imageKey(id, large)] = image }
    }

    override fun getImageData(message: MessageItem, large: Boolean): HistoryImageData? {
        val id = message.id ?: return null
        // Memory first, then the db copy. The byte maps are read under the imageNodes lock that
        // guards them.
        val data = synchronized(imageNodes) { (if (large) largeImages else smallImages)[id] } ?: storedImage(id, large) ?: return null
        return HistoryImageData(id, data, large, message.filePath ?: "")
    }

    /**
     * The voice packets of the item as the audio file holds them: the codec header, then the
     * packets (with their 4-byte headers when [raw]). Packets that the item still holds are
     * written to the file first.
     */
    override fun getAudioData(message: MessageItem, raw: Boolean): HistoryAudioData {
        // Without an audio file there is no audio: the result has no header and no data.
        val file = audio ?: return HistoryAudioData(message, null, 0, null)
        // Only an item still held, with packets in memory, is flushed to the file first, so the
        // offset and size read next are current.
        if (keepAudio(message) && synchronized(items) { items.contains(message) }) persist(message)
        // The file lock keeps this read apart from keepAudio's writes. A size of 0 or less means
        // nothing was written, so the file is not read.
        return synchronized(file) { if (message.size <= 0) HistoryAudioData(message, null, 0, null) else HistoryTask.with(message, raw, file, null, null, log) }
    }

    override fun loadAudioData(message: MessageItem, events: HistoryAudioListener) {
        // The listener may refuse the message first. The whole audio then goes out in one onPacket
        // call, without packet headers.
        if (!events.acceptMessage(message)) return
        val audio = getAudioData(message, false)
        events.onPacket(message, audio.header, audio.packetDuration, audio.data)
    }

    override fun loadImage(message: MessageItem, listener: history.ImageLoadListener?, large: Boolean, allowCache: Boolean) {
        val id = message.id ?: return
        // Nothing is loaded when there is no listener or it no longer wants this image.
        if (listener == null || !listener.isImageNeeded(id, large)) return
        // allowCache false skips only the node lookup; the bytes are still looked up in memory or
        // the db.
        val node = if (allowCache) synchronized(imageNodes) { imageNodes[imageKey(id, large)] } else null
        val data = getImageData(message, large)
        // A cached node wins over bytes, and onImageFailed is called when neither exists.
        when {
            node != null -> listener.onImageReady(id, node, large)
            data != null -> listener.onImageBytes(id, data.bytes, large, message.filePath)
            else -> listener.onImageFailed(id, large)
        }
    }

    // Voice messages: the stream id (sid) names them.
    override fun addOutgoingMessage(username: String?, sid: String?, incoming: Boolean): MessageItem? = addVoice(username, false, sid, incoming)

    /**
     * These adders pass channel false, so the entry is keyed as a direct conversation. The
     * caller's incoming flag alone sets direction and queueing (see addVoice).
     */
    override fun addIncomingMessage(username: String?, sid: String?, incoming: Boolean): MessageItem? = addVoice(username, false, sid, incoming)

    override fun addUserMessage(user: String?, sid: String?, incoming: Boolean): MessageItem? = addVoice(user, false, sid, incoming)

    override fun addDirectMessage(user: String?, sid: String?, incoming: Boolean): MessageItem? = addVoice(user, false, sid, incoming)

    /**
     * The only voice adder that marks its entry as a channel's.
     */
    override fun addChannelMessage(channel: String?, sid: String?, incoming: Boolean): MessageItem? = addVoice(channel, true, sid, incoming)

    /**
     * Status and system notices are also indexed by sid, like voice messages. A null sid just
     * skips the index.
     */
    override fun addChannelStatusMessage(channel: String?, sid: String?, incoming: Boolean): MessageItem? =
        addNotice(channel, true, incoming, null, null, "channel_status").also { item -> if (sid != null) synchronized(items) { bySid[sid] = item } }

    override fun addSystemMessage(sid: String?, incoming: Boolean): MessageItem? =
        addNotice(null, false, incoming, null, null, "system").also { item -> if (sid != null) synchronized(items) { bySid[sid] = item } }

    /**
     * Returns the item last registered for the sid.
     */
    override fun getMessageBySid(sid: String?): MessageItem? = if (sid == null) null else synchronized(items) { bySid[sid] }

    /**
     * The contact's name becomes the notice text. Both contact notices are incoming and are not
     * queued.
     */
    override fun addContactMessage(contact: Contact?): MessageItem? = addNotice(keyOf(contact), isChannel(contact), true, null, contact?.name, "contact")

    override fun addContactEventMessage(contact: Contact?): MessageItem? = addNotice(keyOf(contact), isChannel(contact), true, null, contact?.name, "contact_event")

    override fun addTextMessage(text: String?, contact: Contact?, timestamp: Long, live: Boolean, recipients: Int): MessageItem? {
        // Outgoing texts are queued to be sent. Incoming texts, below, are not queued.
        val item = HistoryItem2(timestamp, null, true, keyOf(contact), isChannel(contact), text, null, null)
        item.setRecipientCount(recipients)
        return store(item, queued = true)
    }

    override fun addTextMessageIn(text: String?, contact: Contact?, timestamp: Long, arrivalTime: Long, serverId: String?, recordingId: Long, author: ChannelUser?, recipients: Int, uumid: String?): MessageItem? {
        // An incoming text already held by server id, or else by uumid, comes back unchanged, so a
        // repeated delivery adds no second row.
        findIncoming(serverId, uumid)?.let { return it }
        val item = HistoryItem2(timestamp, null, false, keyOf(contact), isChannel(contact), text, author, null)
        item.sender = serverId
        item.setFromUumid(uumid)
        item.setAuthor(author?.getName())
        item.setDeliveredTime(arrivalTime)
        item.setRecipientCount(recipients)
        // The recording is linked only when the id is non-zero and a contact is given.
        if (recordingId != 0L && contact != null) item.setRecording(contact, recordingId)
        return store(item, queued = false)
    }

    /**
     * The name is used as the storage key, and block notices are never marked as a channel's.
     */
    override fun addBlockMessage(name: String?, addBlock: String?): MessageItem? = addNotice(name, false, true, null, addBlock, "block")

    /** One row of the invitation (the invited users, by their names and display names), as an adhoc's history rows read one. */
    override fun addGroupInvite(channel: Group2?, names: Array<String>?, displayNames: Array<String>?, invitedBy: ChannelUser?, time: Long) {
        // The inviter's name is also set as the author, so the db row keeps it.
        store(app.history5.MultiTextHistoryItem(false, keyOf(channel), invitedBy, names, displayNames, true, time).also { it.setAuthor(invitedBy?.getName()) }, queued = false)
    }

    override fun addCallMessage(type: Int, callId: Long, channel: String?, caller: String?, incoming: Boolean, timestamp: Long): MessageItem? {
        // The call's row of this type, once there (its start), is the call's one row: a later call
        // (its end, with no caller and -1 for the time) updates it and keeps its time.
        (find { it is CallHistoryItem && it.getType() == type && it.getPosition() == callId && (it as CallHistoryItem).storageKey == channel })?.let { row ->
            if (caller != null) row.setAuthor(caller)
            // A timestamp of -1 from the call's end keeps the start time. Example: a start (type
            // t, call 7, time 1000) makes the row; a later end with the same type, call and
            // channel, no caller and -1 finds it and keeps 1000 and the caller.
            if (timestamp >= 0) (row as CallHistoryItem).setTimestamp(timestamp)
            updateItem(row)
            return row
        }
        // An end with no start row creates nothing.
        if (timestamp < 0) return null
        // Direction is the inverse of incoming, and the id is generated from the call's time.
        val item = CallHistoryItem(BaseEntry.generateId(timestamp), !incoming, timestamp, type)
        item.setStorageKey(channel)
        // A non-null channel marks the row as a channel's.
        item.setLocal(channel != null)
        item.setAuthor(caller)
        item.setCallId(callId)
        return store(item, queued = false)
    }

    override fun addMediaMessageIn(from: Contact?, author: ChannelUser?, subchannel: String?, channelUser: String?, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, allowAddNew: Boolean, recordingId: Long, transferStatus: Int, reviewed: Int, downloaded: Int, reviewer: String?, serverIdSearch: Boolean, uumid: String?): MessageItem? {
        // With serverIdSearch, an existing item is found by server id and then by uumid; otherwise
        // only by uumid.
        val existing = if (serverIdSearch) findIncoming(serverId, uumid) else find { uumid != null && it.uumid == uumid }
        // An existing item only takes the review and address updates. When new items are not
        // allowed and none exists, null comes back.
        if (existing != null || !allowAddNew) {
            existing?.let { it.setReviewed(reviewed, reviewer); updateServerAddresses(it, serverAddresses, serverId, contentType, transferStatus) }
            return existing
        }
        val item = CacheEntry(timeSent, null, true, keyOf(from), author, source, 0L)
        item.setLocal(isChannel(from))
        item.sender = serverId
        item.setFromUumid(uumid)
        // The channel user's name wins over the author's.
        item.setAuthor(channelUser ?: author?.getName())
        item.setSubject(subchannel)
        item.setStartTime(timeTaken)
        item.setTags(serverAddresses?.map { it as String? }?.toTypedArray())
        item.setReviewed(reviewed, reviewer)
        item.setState(downloaded)
        if (recordingId != 0L && from != null) item.setRecording(from, recordingId)
        // Queued for fetching only while its downloaded state is 0.
        return store(item, queued = downloaded == 0)
    }

    override fun addMediaMessage(to: Contact?, subchannel: String?, channelUser: String?, small: ByteArray?, large: ByteArray?, source: String?, timestamp: Long, timeTaken: Long, contentType: String?, downloaded: Int, live: Boolean, uuid: String): MessageItem? {
        // uuid is both the item id and the uumid. The size passed is the large copy's byte count,
        // 0 when there is none.
        val item = CacheEntry(timestamp, uuid, true, keyOf(to), null, source, (large?.size ?: 0).toLong())
        item.setLocal(isChannel(to))
        item.setFromUumid(uuid)
        item.setAuthor(channelUser)
        item.setSubject(subchannel)
        item.setStartTime(timeTaken)
        item.setState(downloaded)
        item.setTransient(false)
        // Stored before the thumbnails, so updateThumbnails finds it held and persist writes the
        // images into its row instead of deleting it.
        store(item, queued = true)
        updateThumbnails(item, small, large)
        return item
    }

    override fun addLocationMessage(timestamp: Long, live: Boolean, contact: Contact?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, uumid: String): MessageItem? {
        // uumid also serves as the item id. The emergency id goes into the entry and into hash.
        val item = LocationHistoryItem(timestamp, uumid, true, keyOf(contact), isChannel(contact), null, latitude, longitude, reverseGeocodedLocation, accuracy, null, emergencyId ?: "")
        item.setFromUumid(uumid)
        item.hash = emergencyId
        // Queued to be sent.
        return store(item, queued = true)
    }

    /** The group's new name (its subject), as the history's rows read a rename: by the user (outgoing), or by [renamedBy]. */
    override fun renameGroup(channel: Group2?, name: String?) { store(app.history5.SubjectHistoryItem(true, keyOf(channel), null, name), queued = false) }

    override fun renameChannel(channel: Group2?, name: String?, renamedBy: ChannelUser?) {
        // A rename by someone else is incoming, and the renamer's name is kept as the author.
        store(app.history5.SubjectHistoryItem(false, keyOf(channel), renamedBy, name).also { it.setAuthor(renamedBy?.getName()) }, queued = false)
    }

    /** One row of the users who left the group (a declined invitation's row, which reads their leave). */
    override fun setGroupMembers(channel: Group2?, names: Array<String>?, displayNames: Array<String>?) {
        // Null names store nothing.
        if (names != null) store(app.history5.MultiTextHistoryItem(false, keyOf(channel), null, names, displayNames, false, 0L), queued = false)
    }

    override fun setGroupNames(channel: Group2?, names: Array<String>, displayNames: Array<String>?) {
        // One member notice per name, with the display name (or else the name) as text and the
        // name as subject. Missing or short display arrays fall back to the names.
        names.forEachIndexed { i, name -> addNotice(keyOf(channel), true, true, null, displayNames?.getOrNull(i) ?: name, "member")?.setSubject(name) }
    }

    /**
     * The command carries the type number; type 3, for example, gives "event:3". The author's name
     * also becomes the owner.
     */
    override fun addEventMessage(contact: Contact, author: String?, type: Int, timestamp: Long): MessageItem? =
        addNotice(keyOf(contact), isChannel(contact), true, author?.let { ChannelUserImpl(it) }, author, "event:$type", timestamp)

    override fun addEmergencyMessage(type: Int, emergencyId: String?, incoming: Int): MessageItem? {
        val now = Clock.now()
        // incoming 0 means outgoing, and the id and time come from the current clock.
        val item = MediaHistoryItem(incoming == 0, null, null, null, BaseEntry.generateId(now), now)
        item.hash = emergencyId
        // The state holds the emergency type, which findEmergency matches.
        item.setState(type)
        return store(item, queued = false)
    }

    /**
     * Type 8192 is the emergency type. type -1 and incoming -1 match anything; any other non-zero
     * incoming asks for incoming entries.
     */
    override fun findEmergency(type: Int, emergencyId: String, incoming: Int): MessageItem? = find {
        it.getType() == 8192 && it.emergencyId == emergencyId && (type == -1 || it.state == type) &&
            (incoming == -1 || it.isIncoming() == (incoming != 0))
    }

    override fun addDisplayMessage(contact: Contact, displayName: String): MessageItem =
        addNotice(keyOf(contact), isChannel(contact), true, null, displayName, "display")

    override fun updateJson(message: MessageItem?, json: String?) {
        val id = message?.id ?: return
        // Stored per id under the items lock; the item is then touched so its row is rewritten.
        synchronized(items) { this.json[id] = json }
        updateItem(message)
    }

    override fun clearContactMessages(contact: Contact) {
        // Only the queue is cleared, and the items stay. Each dropped item is persisted after the
        // lock is released, so its row's pending flag goes to 0.
        val dropped = synchronized(queue) { queue.filter { it.matchesContact(contact) }.also { queue.removeAll(it) } }
        dropped.forEach { persist(it) }
    }

    override fun removeItemFromQueue(item: MessageItem?) {
        // persist runs only when the item was really in the queue.
        if (item != null && synchronized(queue) { queue.remove(item) }) persist(item)
    }

    override fun removeItem(item: MessageItem?) { if (item != null) removeMessage(item) }

    override fun removeMessage(item: MessageItem) {
        // Removed from items first, so the persist in removeItemFromQueue and in notify sees the
        // item unheld, deletes its row, and notify posts it as deleted.
        synchronized(items) { items.remove(item); bySid.values.removeAll { it == item } }
        removeItemFromQueue(item)
        removeFromCache(item)
        // A message held back for a user without locations (Contact.addItem) is not sent once it is deleted.
        client?.invoke()?.getContactRepository()?.findContact { it.hasItem(item) }?.removeItem(item)
        // Flags the object as deleted for anyone still holding it.
        item.setDeleted(true)
        notify(item)
    }

    /**
     * Sends again the items that a user held back while he had no locations (Contact.addItem), now
     * that his status gives him some (StatusHandler): alerts and texts go out through the session's
     * [client] as they first did, and their rows stay.
     */
    override fun deleteItems(items: List<MessageItem>?) {
        // Without a session client nothing is resent.
        val client = client?.invoke() ?: return
        for (item in items.orEmpty()) {
            // Only items held back on a contact item are resent; the rest are skipped.
            val contact = client.getContactRepository().findContact { it.hasItem(item) } as? app.contacts.ContactItem ?: continue
            // Only texts are resent: TextMessage entries or items of type 4096.
            if (item !is app.history5.TextMessage && item.getType() != 4096) continue
            // A send that fails again holds the item back on the contact once more.
            contact.removeItem(item)
            val sender = app.messaging.MessageSender(client, 2)
            // A TextMessage goes through sendMessage with its own timestamp and item id. Other
            // texts go through sendText with their time and id.
            if (item is app.history5.TextMessage) sender.sendMessage(contact, item, item.text, null, item.getTimestamp(), item.itemId, item.uumid, false)
            else sender.sendText(contact, item, item.text, null, item.time, item.id, item.uumid, false)
        }
    }

    override fun deleteAndNotify(messages: List<MessageItem>, onComplete: Runnable?) {
        // Each message takes the full removal path, with db delete and notices. onComplete runs
        // after all of them.
        messages.forEach { removeMessage(it) }
        onComplete?.run()
    }

    override fun requeueItem(item: MessageItem?, increaseRetryCount: Boolean) {
        if (item == null) return
        // The retry count rises before the error is cleared. The item is added only if it is not
        // already queued, so retries never duplicate it. notify then persists the pending flag.
        if (increaseRetryCount) item.setRetries(item.retries + 1)
        item.setError(false)
        synchronized(queue) { if (!queue.contains(item)) queue.add(item) }
        notify(item)
    }

    override fun requeueTransferred(item: MessageItem?, increaseRetryCount: Boolean, transferred: Int) {
        if (item == null) return
        // A transferred value below 0 leaves the state as it is.
        if (transferred >= 0) item.setState(transferred)
        requeueItem(item, increaseRetryCount)
    }

    override fun requeueWithDelay(item: MessageItem, increaseRetryCount: Boolean, delay: Boolean) {
        // Only with delay is the last-modified time reset to now.
        if (delay) item.setLastModified(Clock.now())
        requeueItem(item, increaseRetryCount)
    }

    /** Requeues the item while it has retries left (see HistoryManager.getMaxRetries); else it fails. */
    override fun requeueTransfer(item: MessageItem?, increaseRetryCount: Boolean, transferred: Int, delay: Boolean): Boolean {
        if (item == null) return false
        // Example: a max of 3, 3 retries and increase true gives 4 > 3, so the item leaves the
        // queue, is marked failed, and false returns. With 2 retries it is requeued with 3.
        if (item.retries + (if (increaseRetryCount) 1 else 0) > HistoryManager.getMaxRetries(item.getType())) {
            removeItemFromQueue(item)
            item.setError(true)
            notify(item)
            return false
        }
        if (transferred >= 0) item.setState(transferred)
        requeueWithDelay(item, increaseRetryCount, delay)
        return true
    }

    override fun markItemDone(item: MessageItem?) {
        if (item == null) return
        // Leaving the queue persists a pending flag of 0; the cleared error is then written by
        // notify.
        removeItemFromQueue(item)
        item.setError(false)
        notify(item)
    }

    override fun markItemSent(message: MessageItem?) {
        if (message == null) return
        // Marks the item sent and stamps delivery with the current time before it leaves the
        // queue.
        message.markSent(true)
        message.setDeliveredTime(Clock.now())
        markItemDone(message)
    }

    override fun markItemRead(message: MessageItem) = updateRead(message, true)

    /**
     * The last inserted item that matches the id wins.
     */
    override fun getMessageById(id: String?): MessageItem? = if (id == null) null else find { it.matchesId(id) }

    override fun getMessageByUid(uid: String): MessageItem? = find { it.uumid == uid }

    override fun getMessageByServerId(serverId: String?): MessageItem? = if (serverId == null) null else find { it.serverId == serverId }

    /**
     * Falls back to a uumid lookup. The callback runs on this thread.
     */
    override fun findMessage(id: String, cb: (MessageItem?) -> Unit) = cb(getMessageById(id) ?: getMessageByUid(id))

    override fun setExposed(message: MessageItem, expose: Boolean) {
        // Exposed is the inverse of hidden.
        message.setHidden(!expose)
        updateItem(message)
    }

    override fun select(message: MessageItem) {
        // Drops every cached large node except this item's, so at most one large image node stays
        // after a selection. Thumbnails are kept.
        val keep = imageKey(message.id ?: return, true)
        synchronized(imageNodes) { imageNodes.keys.removeAll { it.endsWith("/large") && it != keep } }
    }

    override fun removeFromCache(item: MessageItem?) {
        // Drops nodes and bytes from memory only; the db row keeps its images until the row itself
        // is deleted.
        val id = item?.id ?: return
        synchronized(imageNodes) {
            imageNodes.remove(imageKey(id, false)); imageNodes.remove(imageKey(id, true))
            smallImages.remove(id); largeImages.remove(id)
        }
    }

    override fun removeExpired(item: MessageItem?) {
        // Removes the item only once it has expired at the current time.
        if (item != null && item.isExpired(Clock.now())) removeMessage(item)
    }

    override fun updateItem(item: MessageItem) {
        // Each update stamps last-modified before notify persists it and tells the callbacks.
        // While the item is held, the bus hears nothing.
        item.setLastModified(Clock.now())
        notify(item)
    }

    /**
     * An item that the store already holds (a talk stored at its start and again at its end) is
     * saved again, not added twice, and posted as changed.
     */
    override fun insert(item: MessageItem) {
        // contains uses equals, so a held item that is inserted again is only persisted and posted
        // as changed, and no duplicate is added.
        if (synchronized(items) { items.contains(item) }) notify(item, changed = true) else store(item, queued = false)
    }

    override fun updateReview(message: MessageItem?, reviewed: Int, reviewer: String?) {
        if (message == null) return
        message.setReviewed(reviewed, reviewer)
        updateItem(message)
    }

    override fun updateStatus(message: MessageItem?, status: Int, time: Long): Boolean {
        // Returns false without writing when both status and time are unchanged.
        if (message == null || (message.status == status && message.ts == time)) return false
        message.setStatus(status, time)
        updateItem(message)
        return true
    }

    override fun updateRecipients(message: MessageItem?, status: Int, time: Long, recipients: Int): Boolean {
        if (message == null) return false
        // Example: same status and time but 2 to 5 recipients: updateStatus gives false, changed
        // is true, so updateItem runs once and true returns. When the status also changed,
        // updateStatus already updated the item, and the || skips the second update.
        val changed = message.recipientCount != recipients
        message.setRecipientCount(recipients)
        return updateStatus(message, status, time) || changed.also { if (it) updateItem(message) }
    }

    override fun updateDownloaded(message: MessageItem, downloaded: Int) {
        message.setState(downloaded)
        // Any non-zero downloaded state ends the item's wait in the queue.
        if (downloaded != 0) removeItemFromQueue(message)
        updateItem(message)
    }

    override fun updateServerAddresses(message: MessageItem?, serverAddresses: Array<String>?, serverId: String?, contentType: String?, transferred: Int) {
        if (message == null) return
        // Server addresses become the item's tags. A null array keeps the existing tags, and a
        // null server id keeps the sender.
        if (serverAddresses != null) message.setTags(serverAddresses.map { it as String? }.toTypedArray())
        if (serverId != null) message.sender = serverId
        if (transferred >= 0) message.setState(transferred)
        updateItem(message)
    }

    override fun updateTransferStatus(message: MessageItem?, serverAddresses: Array<String>?, serverId: String?, contentType: String?, transferred: Int, status: Int) {
        if (message == null) return
        // The status is stamped with the current time before the address update writes the item.
        message.setStatus(status, Clock.now())
        updateServerAddresses(message, serverAddresses, serverId, contentType, transferred)
    }

    override fun updateTransferred(message: MessageItem?, transferred: Int) {
        if (message == null) return
        message.setState(transferred)
        updateItem(message)
    }

    override fun updateLocation(message: MessageItem, latitude: Double, longitude: Double, reverseGeocodedLocation: String, accuracy: Double, emergencyId: String) {
        message.setLatitude(latitude)
        message.setLongitude(longitude)
        message.setLabel(reverseGeocodedLocation)
        message.hash = emergencyId
        updateItem(message)
    }

    override fun setLanguage(message: MessageItem, language: String?) = setTranslation(message, language)

    override fun updateThumbnails(message: MessageItem?, thumbnail: ByteArray?, large: ByteArray?) {
        val id = message?.id ?: return
        synchronized(imageNodes) {
            // A null image keeps the one already held. updateItem then writes the bytes into the
            // db row.
            if (thumbnail != null) smallImages[id] = thumbnail
            if (large != null) largeImages[id] = large
        }
        updateItem(message)
    }

    override fun recordRemoteEmergencyStart(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long) {
        // A remote start carries its author and is stored as incoming.
        emergencyEntry(contact, author, emergencyId, historyId, timestamp, true)
    }

    override fun recordEmergencyStart(contact: Contact?, emergencyId: String, historyId: String, timestamp: Long) {
        // The user's own start has no author and is stored as outgoing.
        emergencyEntry(contact, null, emergencyId, historyId, timestamp, false)
    }

    override fun recordEmergencyStop(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long, endReason: EndReason?) =
        endEmergency(contact, author, author?.getName(), emergencyId, historyId, timestamp, endReason)

    /** The emergency's end at [timestamp], an entry of its own (the flag off), which records who ended it and why. */
    override fun endEmergency(contact: Contact?, author: ChannelUser?, emergencyEnder: String?, emergencyId: String, historyId: String, timestamp: Long, endReason: EndReason?) {
        // A new entry, incoming when someone else ended the emergency. historyId becomes its id.
        val entry = emergencyEntry(contact, author, emergencyId, historyId, timestamp, author != null)
        (entry as MediaHistoryItem).setRange(9, 0)
        if (endReason == StandardEndReason.DISCONNECT) entry.setRange(3, 1)
        // The command keeps the reason's text, which MessageStoreDb compares with DISCONNECT when
        // it rebuilds the entry.
        entry.setCommand(endReason?.toString())
        entry.setSubject(emergencyEnder)
        // The end's row names who ended it (getTargetName), as the recents entry keeps the ender.
        entry.text = emergencyEnder
        // emergencyEntry already stored it; updateItem persists the end fields set here.
        updateItem(entry)
    }

    override fun recordCallState(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean, duration: Long) {
        // Only BaseEntry items take a duration, and updateItem persists it after the store.
        val item = addNotice(keyOf(contact), isChannel(contact), true, author, user, if (add) "call_start" else "call_end")
        (item as? BaseEntry)?.setDuration(duration.toInt())
        updateItem(item)
    }

    override fun recordCallJoin(contact: Contact?, author: ChannelUser?, user: String?) { addNotice(keyOf(contact), isChannel(contact), true, author, user, "call_join") }

    /**
     * Each flag chooses between a pair of commands, such as call_added and call_not_added.
     */
    override fun setCallAdded(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean) { addNotice(keyOf(contact), isChannel(contact), true, author, user, if (add) "call_added" else "call_not_added") }

    override fun setCallRemoved(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean) { addNotice(keyOf(contact), isChannel(contact), true, author, user, if (add) "call_removed" else "call_not_removed") }

    override fun recordMemberChange(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean) { addNotice(keyOf(contact), isChannel(contact), true, author, user, if (add) "member_added" else "member_removed") }

    override fun clearContactState(contact: Contact?, user: String?) {
        // Clears only the states of this contact and user pair.
        synchronized(contactStates) { contactStates.remove(stateKey(contact, user)) }
    }

    override fun setContactMuted(contact: Contact?, user: String?, add: Boolean) = setContactMute(contact, user, add, 0L)

    /**
     * A duration of 0 means the state has no end time.
     */
    override fun setContactMute(contact: Contact?, user: String?, add: Boolean, duration: Long) = setState(contact, null, user, "muted", add, duration)

    override fun setContactBlocked(contact: Contact?, user: String?, add: Boolean) = setContactBlockedUntil(contact, user, add, 0L)

    override fun setContactBlockedUntil(contact: Contact?, user: String?, block: Boolean, duration: Long) = setState(contact, null, user, "blocked", block, duration)

    override fun setContactBlockTimeout(contact: Contact?, author: ChannelUser?, user: String?, block: Boolean, duration: Long) = setState(contact, author, user, "blocked", block, duration)

    override fun setContactAllowed(contact: Contact?, user: String?, add: Boolean) = setState(contact, null, user, "allowed", add, 0L)

    /** A contact is active unless it is muted or blocked now. */
    override fun isContactActive(contact: Contact): Boolean = !hasState(contact, "muted") && !hasState(contact, "blocked")

    /**
     * Blocked means a block with no end, or one whose end is still ahead.
     */
    override fun isContactBlocked(contact: Contact): Boolean = hasState(contact, "blocked")

    override fun getContactMessages(contact: Contact): List<MessageItem> = snapshot().filter { it.matchesContact(contact) }.sortedBy { it.time }

    override fun clearContactHistory(contact: Contact?, onComplete: Runnable?) {
        // Clearing the history keeps pinned items. removeContact, below, deletes them too.
        if (contact != null) deleteWhere { it.matchesContact(contact) && !it.isPinned() }
        onComplete?.run()
    }

    override fun removeContact(contact: Contact?) {
        if (contact == null) return
        deleteWhere { it.matchesContact(contact) }
        // Removes the contact's own states and each per-user state under it. Example: key "k" also
        // drops "k\nuser1".
        synchronized(contactStates) { contactStates.keys.removeAll { it == keyOf(contact) || it.startsWith(keyOf(contact) + "\n") } }
    }

    /** Items are kept as they change; nothing waits to be written. */
    override fun flush() {
        // Only logs the counts, since each change was already written through.
        log.debug("(HISTORY) ${countMessages()} messages, ${countPending()} pending")
    }

    override fun clearAll() {
        // Nothing is notified or deleted row by row here: the memory is emptied and the db is
        // wiped in one go.
        synchronized(items) { items.clear(); bySid.clear(); json.clear() }
        synchronized(queue) { queue.clear() }
        synchronized(contactStates) { contactStates.clear() }
        clear()
        try { db?.deleteAll() } catch (e: RuntimeException) { log.logError("(HISTORY) Failed to clear the stored messages", e) }
    }

    override fun clear() {
        synchronized(imageNodes) { imageNodes.clear(); smallImages.clear(); largeImages.clear() }
    }

    override fun release() {
        // Stops first, so paused is set before the callbacks are dropped.
        stop()
        callbacks.clear()
    }

    override fun stop() {
        flush()
        paused = true
    }

    /** The image that the db keeps for the item once the memory dropped it (see [clear]). */
    private fun storedImage(id: String, large: Boolean): ByteArray? = try {
        // A failed db read is logged and counts as no image.
        db?.loadImage(id, large)
    } catch (e: RuntimeException) {
        log.logError("(HISTORY) Failed to read the image of message $id", e)
        null
    }

    /**
     * A copy, so filtering runs without holding the lock.
     */
    private fun snapshot(): List<MessageItem> = synchronized(items) { ArrayList(items) }

    /**
     * The newest inserted match wins.
     */
    private fun find(test: (MessageItem) -> Boolean): MessageItem? = synchronized(items) { items.lastOrNull(test) }

    /**
     * Looks up by server id first, then by uumid.
     */
    private fun findIncoming(serverId: String?, uumid: String?): MessageItem? =
        getMessageByServerId(serverId) ?: uumid?.let { getMessageByUid(it) }

    private fun deleteWhere(test: (MessageItem) -> Boolean): List<MessageItem> {
        // Matches are collected under the lock and removed after it, so the db writes and
        // callbacks run without the items lock held.
        val removed = synchronized(items) { items.filter(test) }
        removed.forEach { removeMessage(it) }
        return removed
    }

    private fun store(item: MessageItem, queued: Boolean): MessageItem {
        // Queued items join the queue before notify, so the first db row already carries the
        // pending flag.
        item.setStored(true)
        synchronized(items) { items.add(item) }
        if (queued) synchronized(queue) { queue.add(item) }
        notify(item, added = true)
        return item
    }

    /**
     * Saves the item and tells of it: to the callbacks, and on the [bus] as added, (no longer held)
     * deleted, or [changed] when it was stored again with new content (see [insert]). Other changes
     * are not posted: the screens that show the item write it as they show it (read, played, its
     * images), and each write would show it again.
     */
    private fun notify(item: MessageItem, added: Boolean = false, changed: Boolean = false) {
        // persist runs even when notifications are off.
        persist(item)
        if (!notifications) return
        callbacks.forEach { it.onItem(item) }
        val list = listOf(item)
        // A held item that is neither added nor changed is a plain update: the callbacks hear it,
        // the bus does not. An item no longer held is posted as deleted.
        val held = synchronized(items) { items.contains(item) }
        if (added || changed || !held) bus?.post(if (added) HistoryChangedEvent(list, null, null, false) else if (changed) HistoryChangedEvent(null, list, null, false) else HistoryChangedEvent(null, null, list, false))
    }

    /** Writes the item to the db, or removes it there once the store no longer holds it. */
    private fun persist(item: MessageItem) {
        // Audio is flushed only for held items.
        if (synchronized(items) { items.contains(item) }) keepAudio(item)
        val db = db ?: return
        val id = item.id ?: return
        try {
            // A held item is saved with its queue flag and images; any other item has its row
            // deleted by id.
            if (synchronized(items) { items.contains(item) }) {
                val images = synchronized(imageNodes) { smallImages[id] to largeImages[id] }
                db.save(item, synchronized(queue) { queue.contains(item) }, images.first, images.second)
            } else {
                db.delete(id)
            }
        } catch (e: RuntimeException) {
            log.logError("(HISTORY) Failed to write message $id", e)
        }
    }

    /** Packets that the item holds in memory go to the audio file; HistoryItem.canProcess writes them and sets the item's offset and size. */
    private fun keepAudio(item: MessageItem): Boolean {
        // Returns true whenever packets are waiting, even when canProcess writes nothing. The file
        // header is written only when canProcess succeeds.
        val file = audio ?: return false
        if (item !is HistoryItem || item.getFragments().isNullOrEmpty()) return false
        synchronized(file) { if (item.canProcess(file, null)) file.writeHeader() }
        return true
    }

    private fun addVoice(key: String?, channel: Boolean, sid: String?, incoming: Boolean): MessageItem? {
        // Timestamped now with a fresh id. Direction is the inverse of incoming, and only outgoing
        // voice items are queued.
        val item = VoiceHistoryItem(!incoming).stamped(key, channel, Clock.now())
        if (sid != null) synchronized(items) { bySid[sid] = item }
        return store(item, queued = !incoming)
    }

    /** An entry that tells of an event in the contact's history: [command] names the event, [text] whom it concerns. */
    private fun addNotice(key: String?, channel: Boolean, incoming: Boolean, author: ChannelUser?, text: String?, command: String, time: Long = Clock.now()): MessageItem {
        // The author is both the owner and the author name, and the text becomes the caption.
        val item = NoticeMessage(!incoming).stamped(key, channel, time)
        item.setOwner(author)
        item.setCaption(text)
        item.setCommand(command)
        item.setAuthor(author?.getName())
        return store(item, queued = false)
    }

    private fun emergencyEntry(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long, incoming: Boolean): MessageItem {
        // historyId becomes the entry's id, and the start time is the given timestamp.
        val item = MediaHistoryItem(!incoming, keyOf(contact), author, null, historyId, timestamp)
        item.setLocal(isChannel(contact))
        item.hash = emergencyId
        item.setStartTime(timestamp)
        return store(item, queued = false)
    }

    private fun setState(contact: Contact?, author: ChannelUser?, user: String?, state: String, add: Boolean, duration: Long) {
        synchronized(contactStates) {
            val states = contactStates.getOrPut(stateKey(contact, user)) { HashMap() }
            // add with a duration above 0 stores an end time of now plus duration; for example,
            // now 1000 and duration 500 give 1500. A value of 0 lasts until cleared. Removing
            // deletes the state's entry.
            if (add) states[state] = if (duration > 0) Clock.now() + duration else 0L else states.remove(state)
        }
        // Each change also leaves a notice, such as "muted" or "unmuted".
        addNotice(keyOf(contact), isChannel(contact), true, author, user, if (add) state else "un$state")
    }

    private fun hasState(contact: Contact, state: String): Boolean = synchronized(contactStates) {
        // Reads only the contact's own key, never a per-user key. An end time that has passed
        // counts as off but stays in the map.
        val until = contactStates[keyOf(contact)]?.get(state) ?: return@synchronized false
        until == 0L || until > Clock.now()
    }

    private fun <T : BaseEntry> T.stamped(key: String?, channel: Boolean, time: Long): T {
        // Gives the entry its time, an id generated from that time, its key and its channel flag.
        setTimestamp(time)
        setItemId(BaseEntry.generateId(time))
        setStorageKey(key)
        setLocal(channel)
        return this
    }

    /**
     * Items that are not BaseEntry are left unchanged.
     */
    private fun MessageItem.setLocal(channel: Boolean) { (this as? BaseEntry)?.setLocal(channel) }

    private fun keyOf(item: MessageItem): String? = (item as? BaseEntry)?.storageKey

    /**
     * Search key, else name. A null contact keys as an empty string, so contactless items share
     * one key.
     */
    private fun keyOf(contact: Contact?): String = contact?.getSearchKey() ?: contact?.name ?: ""

    /** Channels, group and ad hoc conversations, as the history items' own constructors tell them (instanceof Channel). */
    private fun isChannel(contact: Contact?): Boolean = contact is app.channel.Channel

    /** A user's state within a channel is kept apart from the state of the contact itself. */
    private fun stateKey(contact: Contact?, user: String?): String = if (user.isNullOrEmpty() || !isChannel(contact)) keyOf(contact) else keyOf(contact) + "\n" + user

    /**
     * The thumbnail is keyed by the bare id and the large copy by id plus "/large", which select
     * relies on.
     */
    private fun imageKey(id: String, large: Boolean) = if (large) "$id/large" else id
}
