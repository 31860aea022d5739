/*
 * Keeps one latest entry per contact for the loaded account, at most 100 after an insertion,
 * sorted ascending by an order number, with a table from contact id to order for binary lookup,
 * and saves the list as a JSON array under a per-account key. Incoming and outgoing messages go
 * through addItem into addOrUpdate, which updates the same message in place, drops an older one,
 * or puts the contact's new entry at the head. The status, retry and parameter calls then find
 * that entry by contact and message id. Image files are tracked in a second list that a background
 * pump works through a shared request queue; callers add to the queue under the lock on items and
 * fire the pump signal after leaving it. load must run first, because it sets the account, storage
 * key and pump state that saving, images and channel read times need.
 */
package com.seldezo.client.recents

import app.account3.Account2
import accounts.AccountStateProvider
import accounts.ChannelReadTime
import app.log.AppUtils
import callbacks.ReadTimeConsumer
import com.seldezo.transcriptions.Transcription
import contactimpl.BaseContact
import contactimpl.ChannelAliasContact
import contactimpl.ChannelContact
import contactimpl.ConversationContact
import contactimpl.UserAuthor
import contactimpl.UserContact
import contacts.Author
import contacts.Channel
import app.contacts.Contact
import contacts.ContactList
import contacts.ContactListProvider
import contacts.Conversation
import contacts.ListItem
import contacts.RecentEntry
import app.clock.Clock
import core.MutableFlag
import core.Signal
import crypto.Hasher
import filters.ContactFilter
import helpers.ImageCache
import app.account.SortComparator
import historyitems.Attachment
import historyitems.ContactRef
import historyitems.ImageReceiver
import historyitems.ImageRequestListener
import identity.AccountKeys
import imaging.ImageRef
import inject.LazyProvider
import app.history5.HistoryManager
import messaging.StringCompare
import org.json.JSONArray
import org.json.JSONException
import persistence.KeyValueStorage
import recentsapi.Recents
import recentsapi.RecentsListener
import recentsapi.RecentsObserver
import settings.AppConfig
import strings.StringHelper
import utils.MiscUtils
import java.util.Arrays
import java.util.Collections
import java.util.Hashtable
import java.util.LinkedHashSet
import java.util.Optional

/**
 * Keeps the latest entry per contact, stores the list per account and manages the stored image files.
 */
class RecentsList(
    val config: AppConfig,
    val contactListProvider: ContactListProvider,
    val accountStateProvider: AccountStateProvider,
    val storageProvider: LazyProvider<KeyValueStorage>,
    val hasherProvider: LazyProvider<Hasher>,
    val auxProvider: LazyProvider<*>,
) : Recents, app.recents.RecentsManager, recentlist.Recents, app.history.HistoryStore {

    /**
     * Helpers also used outside the list: searching an image list sorted by the shared image
     * comparator, and a pair of calls that empty an entry's content and test for that state.
     */
    companion object {
        @JvmStatic
        fun indexOfImage(entry: RecentEntry, list: ArrayList<RecentEntry>?): Int {
            // The list must already be sorted by the comparator cached on RecentItem, which is
            // built as SortComparator(9) on first use. A result counts only when the element found
            // compares equal to the entry. A null list, a miss or an insertion point gives -1.
            if (list != null) {
                var comparator = RecentItem.imageComparator
                if (comparator == null) {
                    comparator = SortComparator(9)
                    RecentItem.imageComparator = comparator
                }
                val index = MiscUtils.binarySearch(comparator, entry, list)
                if (index >= 0 && index < list.size && comparator.compare(list[index], entry) == 0) {
                    return index
                }
            }
            return -1
        }

        @JvmStatic
        fun isCleared(entry: RecentEntry): Boolean {
            // True for the state that clearContent leaves. An entry of type 4096 with no text, no
            // transcription and zero location also counts, so hasContentBefore and
            // clearContentBefore skip it.
            return entry.getText() == null && entry.getLatitude() == 0.0 && entry.getLongitude() == 0.0 &&
                entry.getAccuracy() == 0.0 && entry.getTranscription() == null && entry.getType() == 4096
        }

        @JvmStatic
        fun clearContent(entry: RecentEntry) {
            // Also overwrites the type with 4096, so the entry keeps its contact, time and status
            // but no longer reads as its former kind. addItem uses this to drop locations when
            // saving them is off.
            entry.setText(null)
            entry.setLatitude(0.0)
            entry.setLongitude(0.0)
            entry.setAccuracy(0.0)
            entry.setTranscription(null)
            entry.setType(4096)
        }
    }

    /**
     * Receives change notices. It is set by attachObserver or setEvents; while it is null, changes
     * are not announced.
     */
    var observer: RecentsObserver? = null
    /** Told of each image that the image pump stored, with the key it went under; null when nobody listens. */
    @JvmField var imageListener: listeners.ImageSaveListener? = null
    /**
     * Bumped on each insertion or removal in items and on each entry that load reads.
     * refreshContacts compares it before and after resolving contacts to detect a change made
     * meanwhile.
     */
    var modificationCount: Long = 0
    var account: Account2? = null
    /**
     * When true, a channel can be found under its alias id (type 3), in findByName and in
     * refreshContacts.
     */
    var useChannelAliases = false
    /**
     * The order number the next head insertion takes. After load numbers the entries 0, 1, 2 and
     * so on, it is -1, so each new head sorts before all others and items stays ascending.
     */
    var nextOrder = 0
    /**
     * Entries that have stored image files, sorted by the image comparator. It is null while no
     * account is loaded and after stopImagePump, and then the image calls only log or do nothing.
     */
    var images: ArrayList<RecentEntry>? = null
    /**
     * The stop flag, signal, pump and queue are created together in load and dropped together in
     * stopImagePump. The queue is written only under the lock on items.
     */
    var pumpStopFlag: MutableFlag? = null
    var pumpSignal: Signal? = null
    var imagePump: RecentImagePump? = null
    var pumpQueue: ArrayList<Any>? = null
    /**
     * A set, so adding the same listener twice registers it once. removeContact tells each
     * listener in turn.
     */
    val listeners = LinkedHashSet<RecentsListener>()
    // A field, so that no getter of it stands beside the history store's getItems.
    @JvmField val items = ArrayList<RecentEntry>()
    /**
     * Maps a contact id to its entry's order number, not its position. indexOf turns the order
     * into a position by binary search.
     */
    val indexById = Hashtable<String?, Int>()
    /**
     * A single reusable key whose order indexOf overwrites before each search. For that reason it
     * may be used only while the lock on items is held.
     */
    val searchKey = RecentItem(0, "", 0L, false, null, 0, null, null, "")
    var username: String? = ""
    var network: String? = ""
    var accountId: String? = ""
    /**
     * The key the list is saved under. It is empty before load and after reset, and save does
     * nothing while it is empty.
     */
    var storageKey: String? = ""
    /**
     * Images keyed by message id. loadImage reads it and ReceiverStore fills it.
     */
    val imageCache = ImageCache()

    override fun addIncomingEvent(
        contact: Contact?,
        time: Long,
        author: Author?,
        senderName: String?,
        metadata: String?,
        messageId: String?,
        attachment: Attachment?,
    ) {
        // Stored as an incoming type 8192 entry with no text or location. The metadata, sender
        // name and attachment go with it.
        addItem(8192, true, contact, author, null, senderName, time, messageId, null, null, null, null, null, -1, 0, 0, 0.0, 0.0, 0.0, metadata, false, attachment)
    }

    /**
     * Acts only on type 8 entries, the type that addOutgoingImage stores, and only when the
     * message ids agree or either id is empty. If the image list holds the entry, that element is
     * removed, an EraseRequest carrying it is queued, and it takes status 5. Otherwise only the
     * entry's status becomes 5. The pump is woken and the observer told after the lock is
     * released.
     */
    fun expireImageById(id: String?, messageId: String?) {
        if (id != null) {
            var signal: Signal? = null
            var changed = false
            synchronized(items) {
                val entry = findById(id)
                if (entry != null && entry.getType() == 8) {
                    val entryMessageId = entry.getMessageId()
                    val images = this.images
                    if ((StringHelper.isNullOrEmpty(entryMessageId) || StringHelper.isNullOrEmpty(messageId) || entryMessageId == messageId) && images != null) {
                        val imageIndex = indexOfImage(entry, images)
                        if (imageIndex >= 0) {
                            val image = images[imageIndex] as RecentItem
                            // The signal is taken under the lock but fired after it, by which time
                            // the erase request is already in the queue.
                            signal = pumpSignal
                            images.removeAt(imageIndex)
                            val request = EraseRequest()
                            request.entry = image
                            pumpQueue!!.add(request)
                            if (image.status != 5) {
                                val now = Clock.now()
                                image.status = 5
                                image.statusTime = now
                            }
                        } else if (entry.getStatus() != 5) {
                            entry.setStatus(5, Clock.now())
                        }
                        // Set even when the status was already 5, so the observer hears of every
                        // matching call.
                        changed = true
                    }
                }
            }
            signal?.signal()
            if (changed) {
                observer?.onRecentsChanged()
            }
        }
    }

    /**
     * Counting continues only from status 0; from any other status the count restarts at 0 and the
     * status returns to 0. Example: status 0, count 2, increment true and a maximum of 3 give 3
     * retries, so markFailed runs. Status 1 with the same input gives a count of 0 and status 0.
     * Entries with status 5 are left alone.
     */
    override fun onMessageRetry(contact: Contact?, messageId: String?, increment: Boolean) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "")) {
                    val status = entry.getStatus()
                    if (status != 5) {
                        val retries = if (status != 0) 0 else entry.getRetryCount() + (if (increment) 1 else 0)
                        if (status == 0 && retries >= HistoryManager.getMaxRetries(entry.getType())) {
                            markFailed(entry, retries)
                        } else {
                            entry.setStatus(0, Clock.now())
                            entry.setRetryCount(retries)
                            notifyItemChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * The force flag is not read. The pump starts only when an account's image list exists and no
     * pump is set, and the result says whether it started.
     */
    override fun resumeImagePump(force: Boolean): Boolean {
        synchronized(items) {
            return startImagePump()
        }
    }

    /**
     * Matches by history id, not message id. Nothing happens when the contact's stored entry has a
     * different history id.
     */
    override fun setTranscription(contact: Contact?, historyId: String?, transcription: Transcription?) {
        val entry = findByHistoryId(contact, historyId)
        if (entry != null) {
            entry.setTranscription(transcription)
            notifyItemChanged()
        }
    }

    /**
     * The data is taken only by the contact's stored entry with the same message id, and only
     * while the pump state exists. The thumbnail flag decides which of ImageSave's two slots gets
     * the bytes; the other slot is null. The entry then moves to the front of the image list,
     * replacing any earlier listing of it, and the pump is woken after the lock is left.
     */
    override fun saveImage(contact: Contact?, messageId: String?, thumbnail: Boolean, data: ByteArray?) {
        if (contact != null && messageId != null && data != null) {
            var signal: Signal? = null
            synchronized(items) {
                val entry = find(contact)
                if (entry != null) {
                    val entryMessageId = entry.getMessageId()
                    if (messageId == (entryMessageId ?: "")) {
                        val images = this.images
                        if (images != null) {
                            signal = pumpSignal
                            pumpQueue!!.add(ImageSave(entry, if (thumbnail) null else data, if (!thumbnail) null else data))
                            val index = indexOfImage(entry, images)
                            if (index >= 0) {
                                images.removeAt(index)
                            }
                            images.add(0, entry)
                        } else {
                            AppUtils.logDebug("(RECENTS) Can't save image - image imagePump is not running")
                        }
                    }
                }
            }
            signal?.signal()
        }
    }

    override fun removeListener(listener: RecentsListener) {
        listeners.remove(listener)
    }

    /**
     * Expired entries keep their place but lose their content through clearContent; their image
     * files are not touched here. The list is saved only when something changed.
     */
    override fun clearExpiredContent() {
        var changed = false
        synchronized(items) {
            for (entry in items) {
                if (entry.isExpired()) {
                    clearContent(entry)
                    changed = true
                }
            }
        }
        if (changed) {
            save()
        }
    }

    override fun attachObserver(observer: RecentsObserver?) {
        this.observer = observer
    }

    override fun addListener(listener: RecentsListener) {
        listeners.add(listener)
    }

    /**
     * Returns true only when the message matches and its status differs. The detail number is
     * stored in text form, so 3 becomes "3".
     */
    override fun setMessageStatus(contact: Contact?, messageId: String?, status: Int, statusTime: Long, detail: Int): Boolean {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "") && entry.getStatus() != status) {
                    entry.setStatus(status, statusTime)
                    entry.setStatusDetail(detail.toString())
                    notifyItemChanged()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sets the current status again only to move its time to now, then stores the sub-status. An
     * equal sub-status changes nothing.
     */
    override fun setMessageSubStatus(contact: Contact?, messageId: String?, subStatus: Int) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "") && entry.getSubStatus() != subStatus) {
                    entry.setStatus(entry.getStatus(), Clock.now())
                    entry.setSubStatus(subStatus)
                    notifyItemChanged()
                }
            }
        }
    }

    /**
     * Looks only at the contact's single stored entry, so an older message of the same contact is
     * never found. A null stored id matches only an empty messageId.
     */
    override fun findByMessageId(contact: Contact?, messageId: String?): RecentEntry? {
        if (contact != null && messageId != null) {
            val entry = findById(contact.getId())
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "")) {
                    return entry
                }
            }
        }
        return null
    }

    /** Adds the entry, or replaces the contact's older one with it (the session state's recents update). */
    override fun update(item: RecentEntry) = addOrUpdate(item, null, null, null)

    /**
     * Runs in three ways under the lock on items. If the entry is the same message as the stored
     * one (same direction and type, and an equal history id or message id), only its state is
     * updated and the method returns. If the entry is older than the stored one, it is dropped,
     * but for a channel it can still advance the read time. Otherwise a clone of the stored entry,
     * carrying the new fields, replaces it at the head. found is set only in the first case.
     */
    override fun addOrUpdate(entry: RecentEntry, image: ByteArray?, thumbnail: ByteArray?, found: MutableFlag?) {
        // An entry without a contact cannot be indexed by id, so it is ignored.
        val contact = entry.getContact() ?: return
        var signal: Signal? = null
        synchronized(items) {
            val index = indexOf(contact.getId())
            val updated: RecentEntry
            if (index >= 0) {
                val existing = items[index]
                // The same message: only its state is updated
                if (entry.isIncoming() == existing.isIncoming() && entry.getType() == existing.getType() &&
                    ((!StringHelper.isNullOrEmpty(entry.getHistoryId()) && entry.getHistoryId() == (existing.getHistoryId() ?: "")) ||
                        StringCompare.areEqual(entry.getMessageId(), existing.getMessageId()))
                ) {
                    if (found != null) {
                        found.value = true
                    }
                    // A stored message that markMessageQueued left (status 0 with a retry count of
                    // Int.MAX_VALUE), or one at status 1, restarts: it takes the new recipients,
                    // ids and content type, a zero count and status 0. Otherwise a new status of 0
                    // or more is copied, and -1 keeps the old status.
                    if (existing.getStatus() == 0 && existing.getRetryCount() == Int.MAX_VALUE || existing.getStatus() == 1) {
                        existing.setRecipients(entry.getRecipients())
                        existing.setHistoryId(entry.getHistoryId())
                        existing.setContentType(entry.getContentType())
                        existing.setRetryCount(0)
                        existing.setStatus(0, entry.getTime())
                        notifyItemChanged()
                    } else if (entry.getStatus() > -1) {
                        existing.setStatus(entry.getStatus(), entry.getTime())
                        notifyItemChanged()
                    }
                    return
                }
                // The stored entry is newer, so nothing is stored. Example: stored time 5000 and
                // new time 4000 for a channel. If its read time is missing or below 5000 (4000 +
                // 1000), the read time becomes 5000.
                if (existing.getTime() > entry.getTime()) {
                    val name = contact.name
                    if (name != null && contact is Channel) {
                        val state = accountStateProvider.forAccount(account!!)
                        val readTime: Optional<ChannelReadTime> = state.getChannelReadTimes().stream().filter(ChannelNameFilter(name, 0)).findFirst()
                        if (!readTime.isPresent || readTime.get().time < entry.getTime() + 1000L) {
                            state.setChannelReadTime(name, entry.getTime() + 1000L)
                        }
                    }
                    return
                }
                // The clone keeps the stored entry's id and sort order. Each message field below
                // comes from the new entry; status -1 becomes 0, and the sub-status and retries
                // are reset.
                updated = existing.clone() as RecentEntry
                updated.setType(entry.getType())
                updated.setTime(entry.getTime())
                updated.setIncoming(entry.isIncoming())
                updated.setMessageId(entry.getMessageId())
                updated.setText(entry.getText())
                updated.setContactTitle(entry.getContactTitle())
                updated.setStatus(if (entry.getStatus() > -1) entry.getStatus() else 0, entry.getTime())
                updated.setSubStatus(0)
                updated.setRetryCount(0)
                updated.setAuthor(if (entry.getAuthor() != null) entry.getAuthor()?.serialize() else null)
                updated.setSenderInfo(entry.getSenderInfo())
                updated.setDuration(entry.getDuration())
                updated.setRecipients(entry.getRecipients())
                updated.setHistoryId(entry.getHistoryId())
                updated.setSource(entry.getSource())
                updated.setCrosslink(entry.getCrosslink())
                updated.setContentType(entry.getContentType())
                updated.setImageSource(entry.getImageSource())
                updated.setStatusDetail(entry.getStatusDetail())
                updated.setLatitude(entry.getLatitude())
                updated.setLongitude(entry.getLongitude())
                updated.setAccuracy(entry.getAccuracy())
                updated.setOptions(entry.getOptions())
                updated.setAlertLevel(entry.getAlertLevel())
                updated.setAttachment(entry.getAttachment())
                // An emergency's end is no start: its row reads the end.
                updated.setFlagged(entry.getFlagged())
                updated.setTranscription(entry.getTranscription())
                updated.setTranslation(entry.getTranslation())
                // The old entry leaves the list here; the clone is put at the head below.
                items.removeAt(index)
                modificationCount += 1L
            } else {
                updated = entry
            }
            // The activity time is the message time only when that time came from the server,
            // otherwise the local clock. getMostRecent ranks entries by it.
            if (entry.hasServerTime()) {
                updated.setActivityTime(entry.getTime())
            } else {
                updated.setActivityTime(Clock.now())
            }
            // While the pump state exists, an image listing of the replaced message moves to the
            // tail with the largest order and an erase is queued. A type 8 entry that brings bytes
            // is queued for saving and put at the front.
            val images = this.images
            if (images != null) {
                signal = pumpSignal
                // A contact with no stored entry has no earlier image, so no search is made.
                val imageIndex = if (index >= 0) indexOfImage(updated, images) else -1
                if (imageIndex >= 0) {
                    val previous = images[imageIndex] as RecentItem
                    previous.index = Long.MAX_VALUE
                    if (imageIndex < images.size - 1) {
                        images.removeAt(imageIndex)
                        images.add(previous)
                    }
                    pumpQueue!!.add(EraseRequest())
                }
                if (updated.getType() == 8 && (image != null || thumbnail != null)) {
                    pumpQueue!!.add(ImageSave(updated, image, thumbnail))
                    images.add(0, updated)
                }
            }
            // The caller's contact object replaces the one the clone carried.
            updated.setContact(contact)
            items.add(0, updated)
            modificationCount += 1L
            // For a channel with unread messages, a matching stored read time is passed to a
            // ReadTimeConsumer built on this list. An unmuted channel whose connection state is 0
            // has its read time set to this message's time plus 1000.
            if (contact.isChannel()) {
                val channel = contact as Channel
                if (channel.getUnreadCount() > 0) {
                    val readTimes = accountStateProvider.forAccount(account!!).getChannelReadTimes()
                    val name = contact.name
                    if (name != null) {
                        readTimes.stream().filter(ChannelNameFilter(name, 1)).findFirst().ifPresent(ReadTimeConsumer(this, 1))
                    }
                }
                if (!channel.isMuted && channel.getConnectionState() == 0) {
                    accountStateProvider.forAccount(account!!).setChannelReadTime(contact.name!!, updated.getTime() + 1000L)
                }
            }
            // When the entry was already at position 0, its clone keeps the smallest order. The
            // list stays sorted with no renumbering, and no trimming is needed.
            if (index != 0) {
                // Newer entries take decreasing order values; everything is renumbered when the counter runs out
                updated.setSortOrder(nextOrder.toLong())
                indexById[updated.getId()] = nextOrder
                nextOrder--
                if (nextOrder == Int.MIN_VALUE) {
                    // Renumbering example: with three entries, positions 0, 1 and 2 become their
                    // orders and nextOrder restarts at -1, so the next head again sorts first.
                    indexById.clear()
                    var position = 0
                    while (position < items.size) {
                        val item = items[position]
                        item.setSortOrder(position.toLong())
                        indexById[item.getId()] = position
                        position++
                    }
                    nextOrder = if (items.isEmpty()) 0 else -1
                }
                // Only head insertions can grow the list, so trimming runs only here. Tail
                // entries, the oldest, are dropped until 100 remain, and the observer hears of
                // each removal while the lock is still held.
                while (items.size > 100) {
                    val evicted = items[items.size - 1]
                    items.removeAt(items.size - 1)
                    indexById.remove(evicted.getId())
                    modificationCount += 1L
                    observer?.onRecentRemoved(evicted)
                }
            }
        }
        // Reached only after an insertion. The early returns above leave without waking the pump
        // or calling onRecentsChanged.
        signal?.signal()
        observer?.onRecentsChanged()
    }

    /**
     * Matches the contact's stored entry by history id. A null stored history id matches only an
     * empty argument.
     */
    override fun findByHistoryId(contact: Contact?, historyId: String?): RecentEntry? {
        if (contact != null && historyId != null) {
            val entry = findById(contact.getId())
            if (entry != null) {
                val entryHistoryId = entry.getHistoryId()
                if (historyId == (entryHistoryId ?: "")) {
                    return entry
                }
            }
        }
        return null
    }

    /**
     * Unlike the status setters, this calls only the observer's update method, not
     * onItemStateChanged.
     */
    override fun setTranslation(contact: Contact?, historyId: String?, translation: String?) {
        val entry = findByHistoryId(contact, historyId)
        if (entry != null) {
            entry.setTranslation(translation)
            observer?.onRecentsUpdated()
        }
    }

    /**
     * Compares the entry whose activity time is nearest to now, in either direction, with the
     * conversation the finder picks when conversations are enabled. With no entries, the
     * conversation is returned, or null. When the conversation belongs to another contact, the
     * nearer of the two wins and a tie goes to the entry. Example: an entry 2 s away beats a
     * conversation 5 s away.
     */
    override fun getMostRecent(): ListItem? {
        val enabled = conversationsEnabled()
        var minAge = Long.MAX_VALUE
        var latest: RecentEntry? = null
        val conversation: ConversationContact?
        if (enabled) {
            val finder = ConversationFinder()
            finder.minAge = Long.MAX_VALUE
            getContactList().visit(finder)
            conversation = finder.result
        } else {
            conversation = null
        }
        synchronized(items) {
            for (entry in items) {
                // Math.abs means an activity time ahead of the clock counts by its distance too.
                val age = Math.abs(Clock.now() - entry.getActivityTime())
                if (minAge > age) {
                    latest = entry
                    minAge = age
                }
            }
        }
        val found = latest ?: return conversation
        if (conversation != null && !conversation.isSame(found.getContact())) {
            return if (Math.abs(Clock.now() - conversation.getLastActivity()) >= minAge) found else conversation
        }
        return found
    }

    /**
     * Uses the same type numbers that refreshContacts maps to contact classes: 0 UserContact, 1
     * ChannelContact, 3 ChannelAliasContact, 4 ConversationContact. A channel name in
     * conversation-id form is looked up as type 4. Any other channel name is tried as type 1, then
     * as type 3 when aliases are on.
     */
    override fun findByName(name: String?, channel: Boolean): RecentEntry? {
        if (name != null) {
            if (channel) {
                val entry: RecentEntry?
                if (ConversationContact.isConversationId(name)) {
                    entry = findById(BaseContact.computeId(4, name))
                } else {
                    val channelEntry = findById(BaseContact.computeId(1, name))
                    entry = if (channelEntry == null && useChannelAliases) findById(BaseContact.computeId(3, name)) else channelEntry
                }
                return entry
            }
            return findById(BaseContact.computeId(0, name))
        }
        return null
    }

    /**
     * For the contact's entry with this message id, stores the recipients (null stays null),
     * history id, content type and sub-status. It zeroes the retry count and keeps the status
     * while moving its time to now.
     */
    override fun updateMessageParams(
        contact: Contact?,
        messageId: String?,
        recipients: Array<String>?,
        historyId: String?,
        contentType: String?,
        subStatus: Int,
    ) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "")) {
                    entry.setRecipients(recipients?.asList())
                    entry.setHistoryId(historyId)
                    entry.setContentType(contentType)
                    entry.setSubStatus(subStatus)
                    entry.setRetryCount(0)
                    entry.setStatus(entry.getStatus(), Clock.now())
                    notifyItemChanged()
                }
            }
        }
    }

    /**
     * Entries older than time that still have content lose it, and type 8 entries also release
     * their image. Only the last signal is kept, since each removeImage returns the same pump
     * signal. The list is saved only when something changed.
     */
    override fun clearContentBefore(time: Long) {
        var signal: Signal? = null
        var changed = false
        synchronized(items) {
            for (entry in items) {
                if (entry.getTime() < time && !isCleared(entry)) {
                    if (entry.getType() == 8) {
                        signal = removeImage(entry)
                    }
                    clearContent(entry)
                    changed = true
                }
            }
        }
        signal?.signal()
        if (changed) {
            save()
        }
    }

    /**
     * Works as an optimistic loop. Entries are copied under the lock, their contacts are resolved
     * without it, and the result is applied only if modificationCount did not move meanwhile;
     * otherwise the whole pass repeats. Each entry takes the contact list's contact by id, then
     * its alias counterpart, then its own contact, then one built from its stored name and type.
     * Entries left with no contact, or beyond the first 100 kept, are dropped and reported as
     * removed.
     */
    override fun refreshContacts() {
        while (true) {
            val snapshot: ArrayList<RecentEntry>
            val contacts: ArrayList<Contact?>
            val version: Long
            synchronized(items) {
                snapshot = ArrayList(items)
                contacts = ArrayList()
                version = modificationCount
            }
            var changed = false
            var dropped: ArrayList<RecentEntry>? = null
            for (entry in snapshot) {
                val contactType = entry.getContactType()
                val contactList = getContactList()
                var contact: Contact? = contactList.findById(entry.getId())
                // With aliases on, a channel entry whose id is unknown is looked up by name under
                // the other of types 1 and 3. A hit changes the entry's id, so it counts as a
                // change.
                if (contact == null && useChannelAliases && (contactType == 1 || contactType == 3)) {
                    contact = contactList.find(entry.getContactName(), if (contactType == 1) 3 else 1)
                    if (contact != null) {
                        changed = true
                    }
                }
                if (contact == null) {
                    contact = entry.getContact()
                    if (contact == null) {
                        val name = entry.getContactName()
                        if (!StringHelper.isNullOrEmpty(name)) {
                            contact = when (contactType) {
                                0 -> UserContact(name)
                                1 -> ChannelContact(name)
                                3 -> ChannelAliasContact(name!!, true)
                                4 -> ConversationContact(name, entry.getContactTitle())
                                else -> null
                            }
                        }
                    }
                    // Contacts not found in the contact list are shown offline and without direct
                    // sending.
                    if (contact != null) {
                        contact.setOnlineStatus(0)
                        contact.setEnabledDirect(false)
                    }
                }
                contacts.add(contact)
            }
            // Start over when the list was modified while the contacts were being resolved
            val applied = synchronized(items) {
                if (version != modificationCount) {
                    return@synchronized false
                }
                // Entries are renumbered 0, 1, 2 and so on, in list order. Each takes the resolved
                // contact's id and type, so indexById matches the new ids.
                items.clear()
                indexById.clear()
                var order = 0
                for (position in snapshot.indices) {
                    val contact = contacts[position]
                    val entry = snapshot[position]
                    if (contact != null && items.size < 100) {
                        val id = contact.getId()
                        indexById[id] = order
                        items.add(entry)
                        entry.setContact(contact)
                        entry.setId(id)
                        entry.setContactType(contact.type)
                        entry.setSortOrder(order.toLong())
                        order++
                    } else {
                        if (dropped == null) {
                            dropped = ArrayList()
                        }
                        dropped?.add(entry)
                        changed = true
                    }
                }
                // With entries numbered from 0, the next head insertion takes -1.
                nextOrder = if (!items.isEmpty()) -1 else 0
                true
            }
            if (!applied) {
                continue
            }
            val removed = dropped
            if (removed != null) {
                val observer = this.observer
                if (observer != null) {
                    for (entry in removed) {
                        observer.onRecentRemoved(entry)
                    }
                }
            }
            // Drops or alias changes report a change; otherwise only an update is reported.
            if (changed) {
                observer?.onRecentsChanged()
            } else {
                observer?.onRecentsUpdated()
            }
            return
        }
    }

    /**
     * Counting continues when the entry is at status 0 with the same sub-status, or whenever
     * subStatus is -1, whatever the status; otherwise it restarts at 0. A negative subStatus keeps
     * the stored sub-status. Example: status 0, sub-status 2, count 1, subStatus 2 and increment
     * give 2, which is compared with HistoryManager.getMaxRetries for the type.
     */
    override fun onMessageRetryWithSubStatus(contact: Contact?, messageId: String?, increment: Boolean, subStatus: Int) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "")) {
                    val status = entry.getStatus()
                    if (status != 5) {
                        val retries = if (status == 0 && entry.getSubStatus() == subStatus || subStatus == -1) {
                            entry.getRetryCount() + (if (increment) 1 else 0)
                        } else {
                            0
                        }
                        if (status == 0 && retries >= HistoryManager.getMaxRetries(entry.getType())) {
                            markFailed(entry, retries)
                        } else {
                            entry.setStatus(0, Clock.now())
                            val newSubStatus = if (subStatus < 0) entry.getSubStatus() else subStatus
                            entry.setRetryCount(retries)
                            entry.setSubStatus(newSubStatus)
                            notifyItemChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Status 0 with a retry count of Int.MAX_VALUE is the marker that addOrUpdate looks for when
     * the same message arrives again.
     */
    override fun markMessageQueued(contact: Contact?, messageId: String?) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "") && entry.getStatus() != 5) {
                    entry.setStatus(0, Clock.now())
                    entry.setRetryCount(Int.MAX_VALUE)
                    notifyItemChanged()
                }
            }
        }
    }

    override fun addIncomingText(
        contact: Contact?,
        time: Long,
        text: String?,
        messageId: String?,
        recipient: String?,
        author: Author?,
        flags: Int,
    ) {
        // Stored as an incoming type 4096 entry with its flags and recipient.
        addItem(4096, true, contact, author, null, null, time, messageId, text, recipient, null, null, null, -1, 0, flags, 0.0, 0.0, 0.0, null, false, null)
    }

    override fun getPreviousContact(contact: Contact?): Contact? {
        // Steps backwards through the first ten sorted items; see getAdjacentContact.
        return getAdjacentContact(contact, -1)
    }

    /**
     * Returns false only for an account without a user name. When the user name and network match
     * the loaded account, nothing is reloaded. Otherwise the previous list is saved and the image
     * cache emptied. The new list and file names are read outside the lock, and the whole state is
     * replaced inside it, with the pump restarted on a new flag, signal, image list and queue.
     * Files that matched no entry, and images beyond 100, are deleted after the lock is left.
     */
    override fun load(account: Account2): Boolean {
        val username = account.username
        if (StringHelper.isNullOrEmpty(username)) {
            return false
        }
        val network = account.networkUrl
        // The app's accounts name no channel aliases, so a channel is found by its own id only.
        val useAliases = false
        val sameAccount: Boolean
        synchronized(items) {
            sameAccount = Contact.namesEqual(this.username, username) && MiscUtils.compareIgnoreCase(this.network, network) == 0
        }
        if (!sameAccount) {
            // The list of the account that was loaded is stored before another account's replaces it.
            save()
            clearImageCache()
            val accountId = AccountKeys.getAccountId(username, network, hasherProvider.get())
            val storageKey = AccountKeys.getStorageKey(username, network, "recents", hasherProvider.get())
            val storage = storageProvider.get()
            val json = storage.getString(storageKey)
            // Missing or unparsable JSON leaves the account with an empty list instead of failing
            // the load.
            val array: JSONArray? = if (!StringHelper.isNullOrEmpty(json)) {
                try {
                    JSONArray(json)
                } catch (e: JSONException) {
                    AppUtils.logDebug("(RECENTS) Error parsing recents $e")
                    null
                }
            } else {
                null
            }
            // Copied into a nullable array so that matched names can be crossed out by setting
            // them to null.
            val fileNames = storage.listFiles("recent-image-$accountId-")?.let { arrayOf<String?>(*it) }
            var filesToDelete: ArrayList<String>? = null
            synchronized(items) {
                this.accountId = accountId
                this.account = account.duplicate()
                this.username = username
                this.network = network
                this.useChannelAliases = useAliases
                this.storageKey = storageKey
                items.clear()
                modificationCount = 0L
                indexById.clear()
                nextOrder = 0
                // The old pump is stopped before its flag and signal are replaced, so it is told
                // to stop through its own flag.
                stopImagePump()
                pumpStopFlag = MutableFlag(false)
                pumpSignal = Signal()
                val images = ArrayList<RecentEntry>()
                this.images = images
                pumpQueue = ArrayList()
                if (array != null) {
                    var order = 0
                    for (position in 0 until array.length()) {
                        val item = RecentItem.fromJson(array.optJSONObject(position))
                        // Unreadable entries and later duplicates of an id are skipped, so the
                        // first occurrence of an id wins.
                        if (item != null && indexById[item.id] == null) {
                            item.index = order.toLong()
                            indexById[item.id] = order
                            items.add(item)
                            modificationCount += 1L
                            order++
                        }
                    }
                }
                nextOrder = if (items.isEmpty()) 0 else -1
                if (fileNames != null) {
                    Arrays.sort(fileNames)
                    synchronized(items) {
                        // A name holds the hex time at 46, the contact key at 63 and the message key at 96;
                        // the paired full image file, if any, follows its thumbnail file
                        var index = 0
                        while (index < fileNames.size) {
                            val name = fileNames[index]!!
                            // A name is kept only when its contact key, used as an entry id, names
                            // a stored entry with the same time and a status other than 5. That
                            // entry then joins the image list. hasFullImage records whether a
                            // matching next name was found, in which case that name is crossed out
                            // too.
                            if (RecentImageUtils.isValidImageId(name, false)) {
                                val time = MiscUtils.parseHex(46, 16, name)
                                val contactKey = name.substring(63, 95)
                                val messageKey = name.substring(96, 128)
                                var pairName: String? = null
                                if (index < fileNames.size - 1) {
                                    val next = fileNames[index + 1]!!
                                    pairName = next
                                    if (RecentImageUtils.isValidImageId(next, true)) {
                                        if (time == MiscUtils.parseHex(46, 16, next)) {
                                            if (contactKey == next.substring(63, 95)) {
                                                if (messageKey != next.substring(96, 128)) {
                                                    pairName = null
                                                }
                                            } else {
                                                pairName = null
                                            }
                                        } else {
                                            pairName = null
                                        }
                                    } else {
                                        pairName = null
                                    }
                                }
                                val position = indexOf(contactKey)
                                if (position >= 0) {
                                    val entry = items[position]
                                    if (entry.getTime() == time && entry.getStatus() != 5) {
                                        images.add(entry)
                                        fileNames[index] = null
                                        if (pairName != null) {
                                            index++
                                            fileNames[index] = null
                                        }
                                        entry.setHasFullImage(pairName != null)
                                    }
                                }
                            }
                            index++
                        }
                    }
                    var comparator = RecentItem.imageComparator
                    if (comparator == null) {
                        comparator = SortComparator(9)
                        RecentItem.imageComparator = comparator
                    }
                    // indexOfImage can search the list only after this sort.
                    images.sortWith(comparator)
                    // Example: with 103 matched images, the first 100 in comparator order stay.
                    // The last 3 leave the list, and both their thumbnail and full file names, 6
                    // in all, are queued for deletion.
                    if (images.size > 100) {
                        val list = ArrayList<String>()
                        list.ensureCapacity((images.size - 100) * 2)
                        for (position in images.size - 1 downTo 100) {
                            val image = images[position] as RecentItem
                            images.removeAt(position)
                            list.add(RecentImageUtils.buildImageId(image.time, accountId, image.id, image.hid, false))
                            list.add(RecentImageUtils.buildImageId(image.time, accountId, image.id, image.hid, true))
                            AppUtils.logDebug("(RECENTS) Deleting excess image that belongs to " + image.id)
                        }
                        filesToDelete = list
                    }
                }
                // The thread starts only now, once the image list holds the account's files.
                startImagePump()
            }
            // Each name still non-null matched no entry, so it is deleted here, outside the lock.
            if (fileNames != null) {
                for (name in fileNames) {
                    if (name != null) {
                        AppUtils.logDebug("(RECENTS) Deleting invalid image " + name)
                        storage.deleteFile(name)
                    }
                }
            }
            val toDelete = filesToDelete
            if (toDelete != null) {
                for (name in toDelete) {
                    storage.deleteFile(name)
                }
            }
        }
        return true
    }

    override fun addOutgoingLocation(
        contact: Contact?,
        time: Long,
        latitude: Double,
        longitude: Double,
        text: String?,
        accuracy: Double,
        metadata: String?,
        messageId: String?,
    ) {
        // Stored as an outgoing type 512 entry; addItem empties it when saving locations is off.
        addItem(512, false, contact, null, null, null, time, messageId, text, null, null, null, null, -1, 0, 0, latitude, longitude, accuracy, metadata, false, null)
    }

    /**
     * Builds a new entry from the contact's id, type, name and display name. A status of -1 or
     * less becomes 0, the status time is the message time and the display time is the local clock.
     * A null contact does nothing. The image bytes go on to addOrUpdate, which queues them only
     * for type 8.
     */
    fun addItem(
        type: Int,
        incoming: Boolean,
        contact: Contact?,
        author: Author?,
        senderId: String?,
        senderName: String?,
        time: Long,
        messageId: String?,
        text: String?,
        recipient: String?,
        imageInfo: String?,
        image: ByteArray?,
        thumbnail: ByteArray?,
        status: Int,
        callLength: Int,
        flags: Int,
        latitude: Double,
        longitude: Double,
        accuracy: Double,
        metadata: String?,
        flagged: Boolean,
        attachment: Attachment?,
    ) {
        if (contact == null) {
            return
        }
        val item = RecentItem(type, contact.getId(), time, incoming, text, contact.type, contact.name, contact.getDisplayName(), messageId)
        item.status = if (status <= -1) 0 else status
        item.statusTime = time
        item.retries = 0
        item.subStatusCode = 0
        item.setAuthor(author?.serialize())
        item.senderId = senderId
        item.senderName = senderName
        item.note = null
        item.recipient = recipient
        item.imageInfo = imageInfo
        item.playedTime = 0L
        item.displayTime = Clock.now()
        item.callLength = callLength
        item.flags = flags
        item.latitude = latitude
        item.longitude = longitude
        item.distance = accuracy
        item.metadata = metadata
        item.flagged = flagged
        item.attachmentData = attachment
        item.contact = contact
        // With saving locations off, a type 512 entry goes through clearContent, so it is stored
        // as type 4096 with no coordinates or text.
        if (!(config.getSaveLocations().value as Boolean) && type == 512) {
            clearContent(item)
        }
        addOrUpdate(item, image, thumbnail, null)
    }

    override fun addOutgoingImage(
        contact: Contact?,
        senderId: String?,
        senderName: String?,
        time: Long,
        text: String?,
        messageId: String?,
        imageInfo: String?,
        image: ByteArray?,
        thumbnail: ByteArray?,
        extra: String?,
    ) {
        // An image sent to a ChannelContact names the loaded user as its author, unless no user
        // name is loaded.
        val isChannel = contact is ChannelContact
        var author: UserAuthor? = null
        if (isChannel) {
            val name = username
            if (!name.isNullOrEmpty()) {
                author = UserAuthor(name)
            }
        }
        addItem(8, false, contact, author, senderId, senderName, time, messageId, text, null, imageInfo, image, thumbnail, -1, 0, 0, 0.0, 0.0, 0.0, null, false, null)
    }

    /**
     * A copy of the image, with the largest order, takes its place at the tail of the list, and an
     * erase is queued; the entry keeps its order, as it may stay in items. Callers hold the lock
     * and fire the returned signal after leaving it.
     */
    fun removeImage(entry: RecentEntry): Signal? {
        val images = this.images
        var signal: Signal? = null
        if (images != null) {
            val index = indexOfImage(entry, images)
            if (index >= 0) {
                signal = pumpSignal
                pumpQueue!!.add(EraseRequest())
                val released = entry.clone() as RecentEntry
                images.removeAt(index)
                images.add(released)
                released.setSortOrder(Long.MAX_VALUE)
            }
        } else {
            AppUtils.logDebug("(RECENTS) Can't remove image - pump is not running")
        }
        return signal
    }

    /**
     * Same as updateMessageParams, but also sets the given status.
     */
    override fun updateMessageParamsAndStatus(
        contact: Contact?,
        messageId: String?,
        recipients: Array<String>?,
        historyId: String?,
        contentType: String?,
        subStatus: Int,
        status: Int,
    ) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "")) {
                    entry.setRecipients(recipients?.asList())
                    entry.setHistoryId(historyId)
                    entry.setContentType(contentType)
                    entry.setSubStatus(subStatus)
                    entry.setRetryCount(0)
                    entry.setStatus(status, Clock.now())
                    notifyItemChanged()
                }
            }
        }
    }

    /**
     * Needs the image list, stop flag and signal that load creates. The stop flag is reset in case
     * an earlier stop set it. Callers hold the lock on items, as resumeImagePump and load do.
     */
    fun startImagePump(): Boolean {
        val images = this.images
        var started = false
        if (images != null && imagePump == null) {
            val accountId = this.accountId
            val queue = pumpQueue
            val stopFlag = pumpStopFlag
            val signal = pumpSignal
            if (signal != null && stopFlag != null) {
                stopFlag.value = false
                val pump = RecentImagePump(this, accountId, stopFlag, signal, images, queue)
                imagePump = pump
                pump.start()
                AppUtils.logInfo("(RECENTS) Resuming image thread")
                started = true
            }
        }
        return started
    }

    /**
     * The contact-list check runs outside the lock, since it does not touch items.
     */
    override fun hasItems(): Boolean {
        synchronized(items) {
            if (!items.isEmpty()) {
                return true
            }
        }
        return getContactList().findFirst(ContactFilter(9)) != null
    }

    /**
     * Conversations come first, sorted by the cached SortComparator(14), skipping any that already
     * have an entry. The entries follow in list order, leaving out conversation entries when
     * conversations are disabled. Entries without a contact are never returned, and callers sort
     * the result themselves.
     */
    fun getAllItems(): List<ListItem> {
        val enabled = conversationsEnabled()
        val list = ArrayList<ListItem>()
        val conversations: MutableList<Conversation>?
        if (enabled) {
            conversations = getContactList().getConversations()
            var comparator = ConversationContact.comparator
            if (comparator == null) {
                comparator = SortComparator(14)
                ConversationContact.comparator = comparator
            }
            conversations?.sortWith(comparator)
        } else {
            conversations = null
        }
        synchronized(items) {
            if (conversations != null) {
                for (position in conversations.indices) {
                    val conversation = conversations[position]
                    // indexById is keyed by contact id, so this tests whether the conversation
                    // already has a stored entry.
                    if (!indexById.containsKey(conversation.getId())) {
                        list.add(conversation)
                    }
                }
            }
            for (entry in items) {
                val contact = entry.getContact()
                if (contact != null && (enabled || contact !is Conversation)) {
                    list.add(entry)
                }
            }
        }
        return list
    }

    override fun addOutgoingFlaggedEvent(contact: Contact?, time: Long, metadata: String?, messageId: String?) {
        addItem(8192, false, contact, null, null, null, time, messageId, null, null, null, null, null, -1, 0, 0, 0.0, 0.0, 0.0, metadata, true, null)
    }

    /**
     * The stop flag is set before the signal fires, so a pump woken by the signal sees the flag.
     * The image list and queue are emptied and dropped and imagePump is forgotten; the thread is
     * not joined. load and reset call this with the lock on items held.
     */
    fun stopImagePump() {
        val stopFlag = pumpStopFlag
        if (stopFlag != null) {
            stopFlag.value = true
            pumpStopFlag = null
        }
        val signal = pumpSignal
        if (signal != null) {
            signal.signal()
            pumpSignal = null
        }
        val images = this.images
        if (images != null) {
            images.clear()
            this.images = null
        }
        val queue = pumpQueue
        if (queue != null) {
            queue.clear()
            pumpQueue = null
        }
        if (imagePump != null) {
            imagePump = null
            AppUtils.logInfo("(RECENTS) Stopping image thread")
        }
    }

    override fun expireImageByName(name: String?, contactType: Int, messageId: String?) {
        if (name != null) {
            // The id comes from the name and contact type through BaseContact.computeId, as in
            // findByName.
            expireImageById(BaseContact.computeId(contactType, name), messageId)
        }
    }

    override fun removeContact(contact: Contact?): Boolean {
        // Listeners hear only of contacts whose entry was actually removed.
        val removed = contact != null && remove(contact.getId())
        if (removed) {
            for (listener in listeners) {
                listener.onContactRemoved(contact)
            }
        }
        return removed
    }

    /**
     * Sets status 1 directly, without the checks that markFailed applies.
     */
    override fun markMessageFailed(contact: Contact?, messageId: String?) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "") && entry.getStatus() != 1) {
                    entry.setStatus(1, Clock.now())
                    notifyItemChanged()
                }
            }
        }
    }

    /**
     * Checks only the channel's entry (the type 1 id). It must be incoming, of type 1 or 8, carry
     * the same channel name, and have an author with that user name.
     */
    override fun findIncomingFromAuthor(name: String?, authorName: String?): RecentEntry? {
        if (!StringHelper.isNullOrEmpty(name) && !StringHelper.isNullOrEmpty(authorName)) {
            val entry = findById(BaseContact.computeId(1, name))
            if (entry != null && entry.isIncoming()) {
                val type = entry.getType()
                if ((type == 1 || type == 8) && Contact.namesEqual(name, entry.getContactName())) {
                    val author = entry.getAuthor()
                    if (author != null && author.hasUsername(authorName)) {
                        return entry
                    }
                }
            }
        }
        return null
    }

    /**
     * Each type 8 entry's image is released before the entries go, and the signal fires after the
     * lock. The empty list is then saved.
     */
    override fun clear() {
        var signal: Signal? = null
        synchronized(items) {
            for (entry in items) {
                if (entry.getType() == 8) {
                    signal = removeImage(entry)
                }
            }
            items.clear()
            indexById.clear()
            modificationCount += 1L
        }
        signal?.signal()
        save()
    }

    /**
     * Calls only the observer's update method, and only when some translation was set.
     */
    override fun clearTranslations() {
        var changed = false
        synchronized(items) {
            for (entry in items) {
                if (entry.getTranslation() != null) {
                    entry.setTranslation(null)
                    changed = true
                }
            }
        }
        if (changed) {
            observer?.onRecentsUpdated()
        }
    }

    override fun cacheImage(key: String?, image: ImageRef?) {
        imageCache.put(key, image, false)
    }

    override fun find(contact: Contact?): RecentEntry? {
        return if (contact != null) findById(contact.getId()) else null
    }

    /**
     * A null or empty id finds nothing without taking the lock; any other id goes through indexOf
     * under the lock.
     */
    override fun findById(id: String?): RecentEntry? {
        if (!StringHelper.isNullOrEmpty(id)) {
            synchronized(items) {
                val index = indexOf(id)
                if (index >= 0) {
                    return items[index]
                }
            }
        }
        return null
    }

    /**
     * Counts the same way as onMessageRetryWithSubStatus. It returns true while the message stays
     * pending, and false when the entry went to markFailed or did not match. Example: status 0,
     * count 4, maximum 5 and increment true give 5, which is not below 5, so markFailed runs and
     * false is returned.
     */
    override fun updateMessageRetry(contact: Contact?, messageId: String?, increment: Boolean, subStatus: Int): Boolean {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "")) {
                    val status = entry.getStatus()
                    if (status != 5) {
                        val retries = if (status == 0 && entry.getSubStatus() == subStatus || subStatus == -1) {
                            entry.getRetryCount() + (if (increment) 1 else 0)
                        } else {
                            0
                        }
                        if (status != 0 || retries < HistoryManager.getMaxRetries(entry.getType())) {
                            entry.setStatus(0, Clock.now())
                            val newSubStatus = if (subStatus < 0) entry.getSubStatus() else subStatus
                            entry.setRetryCount(retries)
                            entry.setSubStatus(newSubStatus)
                            notifyItemChanged()
                            return true
                        }
                        markFailed(entry, retries)
                    }
                }
            }
        }
        return false
    }

    /**
     * True when some entry older than time still has content, that is, when
     * clearContentBefore(time) would change something.
     */
    override fun hasContentBefore(time: Long): Boolean {
        synchronized(items) {
            for (entry in items) {
                if (entry.getTime() < time && !isCleared(entry)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Removes the account's saved list and every image file under its prefix. The entries in
     * memory are not touched, even when this is the loaded account.
     */
    override fun deleteAccountData(username: String?, network: String?) {
        if (StringHelper.isNullOrEmpty(username)) {
            return
        }
        val storage = storageProvider.get()
        val hashers = hasherProvider
        storage.remove(AccountKeys.getStorageKey(username, network, "recents", hashers.get()))
        val accountId = AccountKeys.getAccountId(username, network, hashers.get())
        val names = storage.listFiles("recent-image-$accountId-")
        if (names != null) {
            for (name in names) {
                storage.deleteFile(name)
            }
        }
    }

    override fun clearImageCache() {
        imageCache.clear()
    }

    override fun addIncomingLocation(
        contact: Contact?,
        author: Author?,
        time: Long,
        latitude: Double,
        longitude: Double,
        text: String?,
        accuracy: Double,
        metadata: String?,
        messageId: String?,
    ) {
        addItem(512, true, contact, author, null, null, time, messageId, text, null, null, null, null, -1, 0, 0, latitude, longitude, accuracy, metadata, false, null)
    }

    /**
     * Only entries at status 0 or 6 can fail, and not incoming ones with sub-status 1. For the
     * others, the new retry count is only recorded when it differs. Example: status 6 with retries
     * 3 moves to status 1, while status 2 only records the 3.
     */
    fun markFailed(entry: RecentEntry, retries: Int) {
        val status = entry.getStatus()
        if (status != 0 && status != 6 || entry.isIncoming() && entry.getSubStatus() == 1) {
            if (retries != entry.getRetryCount()) {
                entry.setRetryCount(retries)
                notifyItemChanged()
            }
            return
        }
        entry.setStatus(1, Clock.now())
        notifyItemChanged()
    }

    override fun getNextContact(contact: Contact?): Contact? {
        return getAdjacentContact(contact, 1)
    }

    override fun addOutgoingVoice(contact: Contact?, time: Long, text: String?, messageId: String?, callLength: Int, flags: Int) {
        addItem(2, false, contact, null, null, null, time, messageId, text, null, null, null, null, -1, callLength, flags, 0.0, 0.0, 0.0, null, false, null)
    }

    /**
     * Sorts all items with the cached SortComparator(8) and finds the given contact. It then steps
     * through the first ten items, wrapping around, until one resolves to a selectable contact. A
     * null or unfound contact starts before index 0 and goes forward. Example with 15 items: from
     * 0 with step -1 the next is 9, and from 9 with step 1 it wraps to 0. At most as many steps as
     * there are items are tried.
     */
    fun getAdjacentContact(contact: Contact?, step: Int): Contact? {
        val list = getAllItems()
        var comparator = SortComparator.cached
        if (comparator == null) {
            comparator = SortComparator(8)
            SortComparator.cached = comparator
        }
        // getAllItems builds an ArrayList, which this cast and the in-place sort rely on.
        val sorted = list as ArrayList<ListItem>
        sorted.sortWith(comparator)
        if (sorted.isEmpty()) {
            return null
        }
        var index: Int
        if (contact != null) {
            index = -1
            var position = 0
            while (position < sorted.size && index == -1) {
                val item = sorted[position]
                // Conversations are matched as contacts, and recent entries by their contact.
                if (item is BaseContact && contact == item || item is RecentItem && contact == item.contact) {
                    index = position
                }
                position++
            }
        } else {
            index = -1
        }
        var direction = step
        if (index == -1) {
            direction = 1
        }
        // Only the first 10 entries take part in the rotation
        var remaining = sorted.size
        do {
            index += direction
            if (index < 0) {
                index = Math.min(sorted.size, 10) - 1
            } else if (index >= sorted.size || index >= 10) {
                index = 0
            }
            val item = sorted[index]
            // Items that are neither conversations nor recent items cannot resolve, so they are
            // passed over.
            val resolved: Contact? = if (item is ConversationContact) {
                getContactList().resolve(item)
            } else if (item !is RecentItem) {
                null
            } else {
                getContactList().resolve(item.contact)
            }
            if (resolved != null && resolved.isSelectable()) {
                return resolved
            }
            remaining--
        } while (remaining > 0)
        return null
    }

    /**
     * The pending status is 6 for type 1 entries and 0 for all others, and counting continues only
     * from that status. Reaching the maximum hands the entry to markFailed, which accepts both 0
     * and 6.
     */
    override fun onMessageReceiveRetry(contact: Contact?, messageId: String?, increment: Boolean) {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "")) {
                    val status = entry.getStatus()
                    if (status != 5) {
                        val type = entry.getType()
                        var retries = 0
                        val pendingStatus = if (type == 1) 6 else 0
                        if (status == pendingStatus) {
                            retries = entry.getRetryCount() + (if (increment) 1 else 0)
                        }
                        if (status == pendingStatus && retries >= HistoryManager.getMaxRetries(type)) {
                            markFailed(entry, retries)
                        } else {
                            entry.setStatus(pendingStatus, Clock.now())
                            entry.setRetryCount(retries)
                            notifyItemChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns an id into a position. The table gives the order number, then a binary search of
     * items, sorted ascending by order, finds that order through the shared search key. Must run
     * under the lock on items. Example: for orders [-2, -1, 0, 1], an id with order 0 gives
     * position 2.
     */
    fun indexOf(id: String?): Int {
        val order = indexById[id] ?: return -1
        val key = searchKey
        key.index = order.toLong()
        val position = Collections.binarySearch(items, key)
        if (position >= 0 && position < items.size) {
            return position
        }
        return -1
    }

    /**
     * A conversation with no entry still counts when the contact list has it under type 4.
     */
    override fun isKnown(contact: Contact?): Boolean {
        if (contact == null) {
            return false
        }
        if (find(contact) != null) {
            return true
        }
        if (contact !is ConversationContact) {
            return false
        }
        return getContactList().find(contact.name, 4) != null
    }

    /**
     * Needs both the show-conversations setting and a loaded account whose state supports
     * conversations; with no account it is false.
     */
    fun conversationsEnabled(): Boolean {
        return config.getShowConversations().value as Boolean && account?.let { accountStateProvider.forAccount(it).isConversationsSupported() } == true
    }

    override fun findContactById(id: String?): Contact? {
        val entry = findById(id)
        if (entry != null) {
            return entry.getContact()
        }
        return null
    }

    override fun findContactByName(name: String?, channel: Boolean): Contact? {
        val entry = findByName(name, channel)
        if (entry != null) {
            return entry.getContact()
        }
        return null
    }

    /**
     * Only the reference's contact name and channel flag are used.
     */
    override fun findContact(ref: ContactRef?): Contact? {
        if (ref != null) {
            return findContactByName(ref.getContactName(), ref.isChannel())
        }
        return null
    }

    /**
     * Removes the entry and its table slot. A type 8 entry's image listing moves to the tail with
     * the largest order, and an erase is queued. The observer hears onRecentRemoved inside the
     * lock and onRecentsChanged after it.
     */
    override fun remove(id: String?): Boolean {
        if (StringHelper.isNullOrEmpty(id)) {
            return false
        }
        var signal: Signal? = null
        var removed = false
        synchronized(items) {
            val index = indexOf(id)
            if (index >= 0) {
                val entry = items[index]
                items.removeAt(index)
                modificationCount += 1L
                indexById.remove(id)
                if (entry.getType() == 8) {
                    val images = this.images
                    if (images != null) {
                        val imageIndex = indexOfImage(entry, images)
                        if (imageIndex >= 0) {
                            signal = pumpSignal
                            pumpQueue!!.add(EraseRequest())
                            if (imageIndex < images.size - 1) {
                                images.removeAt(imageIndex)
                                images.add(entry)
                            }
                            entry.setSortOrder(Long.MAX_VALUE)
                        }
                    } else {
                        AppUtils.logDebug("(RECENTS) Can't remove image - pump is not running")
                    }
                }
                observer?.onRecentRemoved(entry)
                removed = true
            }
        }
        signal?.signal()
        if (removed) {
            observer?.onRecentsChanged()
        }
        return removed
    }

    /**
     * Forgets the account and all entries and stops the pump, without saving. save does nothing
     * until the next load.
     */
    override fun reset() {
        synchronized(items) {
            storageKey = ""
            username = ""
            network = ""
            useChannelAliases = false
            accountId = ""
            account = null
            items.clear()
            modificationCount = 0L
            indexById.clear()
            nextOrder = 0
            stopImagePump()
        }
    }

    /**
     * Sorts the same way as getAdjacentContact, then returns the first item that is not hidden:
     * either a contact itself or an entry's contact. Entries without a contact are passed over.
     */
    override fun getFirstAvailableContact(): Contact? {
        val list = getAllItems()
        var comparator = SortComparator.cached
        if (comparator == null) {
            comparator = SortComparator(8)
            SortComparator.cached = comparator
        }
        val sorted = list as ArrayList<ListItem>
        sorted.sortWith(comparator)
        for (item in sorted) {
            if (item is Contact) {
                if (!item.isHidden()) {
                    return item
                }
                continue
            }
            if (item is RecentEntry) {
                val contact = item.getContact()
                if (contact != null && !contact.isHidden()) {
                    return contact
                }
            }
        }
        return null
    }

    override fun expireImage(contact: Contact?, messageId: String?) {
        if (contact != null) {
            expireImageById(contact.getId(), messageId)
        }
    }

    /**
     * The JSON text is built under the lock and written after it, so the storage write does not
     * hold the list. Returns false while no storage key is set.
     */
    override fun save(): Boolean {
        var key: String? = null
        var json: String? = null
        synchronized(items) {
            if (!StringHelper.isNullOrEmpty(storageKey)) {
                val array = JSONArray()
                key = storageKey
                for (entry in items) {
                    array.put(entry.toJson())
                }
                json = array.toString()
            }
        }
        val data = json
        if (data != null) {
            storageProvider.get().putString(key, data)
            return true
        }
        return false
    }

    override fun add(entry: RecentEntry) {
        addOrUpdate(entry, null, null, null)
    }

    override fun addOutgoingText(contact: Contact?, time: Long, text: String?, messageId: String?, flags: Int) {
        addItem(4096, false, contact, null, null, null, time, messageId, text, null, null, null, null, -1, 0, flags, 0.0, 0.0, 0.0, null, false, null)
    }

    override fun contains(contact: Contact?): Boolean {
        return find(contact) != null
    }

    override fun addIncomingFlaggedEvent(contact: Contact?, time: Long, author: Author?, metadata: String?, messageId: String?) {
        addItem(8192, true, contact, author, null, null, time, messageId, null, null, null, null, null, -1, 0, 0, 0.0, 0.0, 0.0, metadata, true, null)
    }

    /**
     * A cached image is delivered at once unless reload is asked for, and the cache lookup's hold
     * is released after the receiver has had it. Otherwise a load request is queued for the pump.
     * With no pump running, nothing is delivered.
     */
    override fun loadImage(entry: RecentEntry?, receiver: ImageReceiver?, listener: ImageRequestListener?, reload: Boolean) {
        if (entry != null && receiver != null) {
            if (!reload) {
                val image = imageCache.get(entry.getMessageId(), false)
                if (image != null) {
                    receiver.onImage(entry.getMessageId(), image, false)
                    image.release()
                    return
                }
            }
            var signal: Signal? = null
            synchronized(items) {
                val queue = pumpQueue
                if (queue != null && imagePump != null) {
                    signal = pumpSignal
                    // The request's store is a ReceiverStore, which caches what the pump produces
                    // and passes it to the receiver.
                    val request = ImageLoadRequest(entry.isIncoming())
                    request.item = entry
                    request.receiver = receiver
                    request.store = ReceiverStore(receiver, reload)
                    request.listener = listener
                    request.reload = reload
                    request.messageId = entry.getMessageId()
                    request.time = entry.getTime()
                    queue.add(request)
                }
            }
            signal?.signal()
        }
    }

    override fun addIncomingVoice(
        contact: Contact?,
        time: Long,
        text: String?,
        messageId: String?,
        recipient: String?,
        callLength: Int,
        author: Author?,
        flags: Int,
    ) {
        addItem(2, true, contact, author, null, null, time, messageId, text, recipient, null, null, null, -1, callLength, flags, 0.0, 0.0, 0.0, null, false, null)
    }

    override fun addIncomingMessage(
        contact: Contact?,
        author: Author?,
        senderId: String?,
        senderName: String?,
        time: Long,
        messageId: String?,
        recipient: String?,
        status: Int,
        metadata: String?,
    ) {
        // Incoming type 1 entries keep the given status; addItem turns -1 into 0.
        addItem(1, true, contact, author, senderId, senderName, time, messageId, null, recipient, null, null, null, status, 0, 0, 0.0, 0.0, 0.0, metadata, false, null)
    }

    /**
     * Returns the contact list of the loaded account; before load, the account passed on is null.
     */
    fun getContactList(): ContactList {
        return contactListProvider.forAccount(account)
    }

    /**
     * Same as setMessageStatus without the detail: true only when the status actually changed.
     */
    override fun updateMessageStatus(contact: Contact?, messageId: String?, status: Int, statusTime: Long): Boolean {
        if (contact != null && !StringHelper.isNullOrEmpty(messageId)) {
            val entry = find(contact)
            if (entry != null) {
                val entryMessageId = entry.getMessageId()
                if (messageId == (entryMessageId ?: "") && entry.getStatus() != status) {
                    entry.setStatus(status, statusTime)
                    notifyItemChanged()
                    return true
                }
            }
        }
        return false
    }

    override fun addOutgoingMessage(
        contact: Contact?,
        senderId: String?,
        senderName: String?,
        time: Long,
        messageId: String?,
        recipient: String?,
        status: Int,
        flags: Int,
        metadata: String?,
    ) {
        addItem(1, false, contact, null, senderId, senderName, time, messageId, null, recipient, null, null, null, status, 0, flags, 0.0, 0.0, 0.0, metadata, false, null)
    }

    /**
     * Each per-message state change calls both observer methods, the update first.
     */
    fun notifyItemChanged() {
        val observer = this.observer
        if (observer != null) {
            observer.onRecentsUpdated()
            observer.onItemStateChanged()
        }
    }

    override fun addOutgoingEvent(
        contact: Contact?,
        author: Author?,
        time: Long,
        metadata: String?,
        messageId: String?,
        attachment: Attachment?,
    ) {
        // Outgoing type 8192 with an attachment. addOutgoingFlaggedEvent stores the same type,
        // flagged and without an attachment.
        addItem(8192, false, contact, author, null, null, time, messageId, null, null, null, null, null, -1, 0, 0, 0.0, 0.0, 0.0, metadata, false, attachment)
    }

    // The list as the app's history store (app.history.HistoryStore) reads and writes it: each
    // member goes to the list's own member of the same place, with the store's author, listener,
    // image and account types turned into the list's.

    /** A channel user as the author the list stores: its user name, when it has one. */
    private fun authorOf(user: app.contacts.ChannelUser?): Author? =
        user?.getName()?.takeIf { it.isNotEmpty() }?.let { UserAuthor(it) }

    /** The list's listener for each store listener, so that removeListener finds it again. */
    private val contactListeners = HashMap<app.history.ContactListener, RecentsListener>()

    /**
     * emergencyEnder becomes the sender name, emergencyId the metadata, and historyId the message
     * id that later status calls match.
     */
    override fun addEmergencyEndedBy(
        contact: Contact?, time: Long, author: app.contacts.ChannelUser?, emergencyEnder: String?, emergencyId: String?,
        historyId: String?, reason: app.history3.EmergencyReason?,
    ) = addIncomingEvent(contact, time, authorOf(author), emergencyEnder, emergencyId, historyId, reason)

    /**
     * As in the other history store members, the history id serves as the message id.
     */
    override fun markSendFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean) =
        onMessageRetry(contact, historyId, increaseRetryCount)

    override fun flushBackground(background: Boolean): Boolean = resumeImagePump(background)

    /** The large image goes to the entry's second image slot, the small one to its first. */
    override fun setImageData(contact: Contact?, historyId: String?, large: Boolean, data: ByteArray?) =
        saveImage(contact, historyId, large, data)

    /**
     * The wrapper is recorded before it is registered, so removeListener can find it by the
     * callback.
     */
    override fun addListener(callback: app.history.ContactListener) {
        val listener = RecentsListener { callback.onContact(it) }
        synchronized(contactListeners) { contactListeners[callback] = listener }
        addListener(listener)
    }

    /**
     * Empties expired entries, and saves when any was emptied.
     */
    override fun compact() = clearExpiredContent()

    /** The events reach the list's observer: they are heard when they are also a RecentsObserver. */
    override fun setEvents(events: app.history.HistoryStoreEvents?) = attachObserver(events as? RecentsObserver)

    /**
     * A callback that was never added removes nothing.
     */
    override fun removeListener(callback: app.history.ContactListener) {
        synchronized(contactListeners) { contactListeners.remove(callback) }?.let { removeListener(it) }
    }

    override fun updateStatus(contact: Contact?, historyId: String?, status: Int, time: Long, recipients: Int): Boolean =
        setMessageStatus(contact, historyId, status, time, recipients)

    /**
     * The transferred count is stored as the entry's sub-status.
     */
    override fun updateTransferred(contact: Contact?, historyId: String?, transferred: Int) =
        setMessageSubStatus(contact, historyId, transferred)

    /** A message that is not a stored entry is stored through its JSON form, with its contact. */
    private fun entryOf(item: app.contacts.ChatMessage): RecentEntry =
        item as? RecentItem ?: RecentItem.fromJson(item.toJson()).also { it.setContact(item.getContact()) }

    override fun add(item: app.contacts.ChatMessage, smallImage: ByteArray?, largeImage: ByteArray?, existed: app.clock.BoolRef?) =
        addOrUpdate(entryOf(item), smallImage, largeImage, existed)

    /**
     * Matches by the entry's history id.
     */
    override fun findByServerId(contact: Contact?, serverId: String?): RecentEntry? = findByHistoryId(contact, serverId)

    /**
     * The language text is stored as the translation of the entry with that history id.
     */
    override fun setLanguage(contact: Contact, serverId: String, language: String?) = setTranslation(contact, serverId, language)

    /**
     * Null when there is no most recent item, or when it is not a ContactSummary.
     */
    override fun getSummary(): app.contacts.ContactSummary? = getMostRecent() as? app.contacts.ContactSummary

    /**
     * historyId is matched as the message id, while serverId is stored as the entry's history id
     * and transferred as its sub-status.
     */
    override fun updateAttachment(
        contact: Contact?, historyId: String?, serverAddresses: Array<String>?, serverId: String?,
        contentType: String?, transferred: Int,
    ) = updateMessageParams(contact, historyId, serverAddresses, serverId, contentType, transferred)

    /**
     * Clears content older than the given time and saves when anything changed.
     */
    override fun deleteOlderThan(oldestTimestampMs: Long) = clearContentBefore(oldestTimestampMs)

    override fun clearPending() = refreshContacts()

    /**
     * Re-resolves each entry's contact against the contact list.
     */
    override fun refresh() = refreshContacts()

    /**
     * The transferred count acts as the sub-status that decides whether counting continues.
     */
    override fun markUploadFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean, transferred: Int) =
        onMessageRetryWithSubStatus(contact, historyId, increaseRetryCount, transferred)

    override fun deleteMessage(contact: Contact?, historyId: String?) = markMessageQueued(contact, historyId)

    override fun addIncomingText(
        contact: Contact?, time: Long, text: String?, historyId: String?, serverId: String?,
        author: app.contacts.ChannelUser?, recipients: Int,
    ) = addIncomingText(contact, time, text, historyId, serverId, authorOf(author), recipients)

    /** The account's own contact of the same type and name, which the sends to the contact take. */
    override fun resolveContact(contact: Contact?): Contact? = contact?.let { getContactList().find(it.name, it.type) }

    /**
     * Returns load's result, which is false for an account without a user name.
     */
    override fun loadAccount(account: app.account3.Account2): Boolean = load(account)

    /**
     * The reverse-geocoded text becomes the entry text and emergencyId its metadata.
     */
    override fun addLocation(
        contact: Contact?, time: Long, latitude: Double, longitude: Double, reverseGeocodedLocation: String?,
        accuracy: Double, emergencyId: String?, historyId: String?,
    ) = addOutgoingLocation(contact, time, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, historyId)

    override fun addChannelMessage(
        contact: Contact?, subchannel: String?, channelUser: String?, time: Long, text: String?,
        historyId: String?, source: String?, small: ByteArray?, large: ByteArray?, contentType: String?,
    ) = addOutgoingImage(contact, subchannel, channelUser, time, text, historyId, source, small, large, contentType)

    override fun updateUploadStatus(
        contact: Contact?, historyId: String?, serverAddresses: Array<String>?, serverId: String?,
        contentType: String?, transferred: Int, status: Int,
    ) = updateMessageParamsAndStatus(contact, historyId, serverAddresses, serverId, contentType, transferred, status)

    override fun hasPendingChanges(): Boolean = hasItems()

    /** The stored entries, each the latest of its contact, in list order. */
    override fun getSummaries(): List<app.contacts.ContactSummary> = synchronized(items) { ArrayList(items) }

    /**
     * Conversations and entries, as getAllItems builds them.
     */
    override fun getItems(): List<Any> = getAllItems()

    /**
     * An outgoing flagged event; emergencyId becomes its metadata.
     */
    override fun addEmergencyAlert(contact: Contact?, time: Long, emergencyId: String?, historyId: String?) =
        addOutgoingFlaggedEvent(contact, time, emergencyId, historyId)

    override fun deleteByContactName(contactName: String?, contactType: Int, historyId: String?) =
        expireImageByName(contactName, contactType, historyId)

    override fun hasHistory(contact: Contact?): Boolean = removeContact(contact)

    override fun markRead(contact: Contact?, historyId: String?) = markMessageFailed(contact, historyId)

    override fun findByAuthor(channel: String?, author: String?): RecentEntry? = findIncomingFromAuthor(channel, author)

    override fun load() = clear()

    override fun flush() = clearTranslations()

    /** A cached node image: the cache's holds on it go to the node. */
    private class NodeRef(val node: app.imagecache.ResourceNode) : ImageRef {
        // Each hold the cache takes adds one to the node's count, and release gives it back.
        override fun acquire() {
            node.addRef()
        }

        override fun release() = node.release()
    }

    /**
     * A null node is passed on as a null image.
     */
    override fun setImage(id: String?, image: app.imagecache.ResourceNode?) = cacheImage(id, image?.let { NodeRef(it) })

    /**
     * The image store of a queued load request: the pump's stored bytes are decoded into a node
     * image, which is cached under the message id and handed to [receiver]; so is an image that the
     * message store loads. The image is still wanted on reload, or while the cache has none.
     */
    private inner class ReceiverStore(private val receiver: ImageReceiver, private val reload: Boolean) : history.ImageStore {
        // The lookup's own hold is released at once, so only whether an image is present is
        // tested.
        override fun isImageNeeded(imageId: String?, home: Boolean): Boolean =
            reload || imageCache.get(imageId, false)?.also { it.release() } == null

        // Null bytes are ignored. The new source is held once while it is cached and delivered,
        // then that hold is released, leaving whatever holds the cache took.
        override fun onImageBytes(imageId: String?, data: ByteArray?, isLarge: Boolean, fileName: String?) {
            if (data == null) return
            val decoded = io.michaelrocks.libphonenumber.android.metadata.source.a_2(data, 0)
            if (decoded.i_2 == null) return
            val source = app.account.RefCountedSource(decoded, if (isLarge) "largepic" else "smallpic", 0L)
            source.path = fileName
            source.acquireRef()
            onImageReady(imageId, source, isLarge)
            // The cache holds the image now; this store's own hold is given back.
            source.release()
        }

        // Wrapped once, so the same NodeRef goes to the cache and to the receiver.
        override fun onImageReady(imageId: String?, image: app.imagecache.ResourceNode?, isLarge: Boolean) {
            if (image == null) return
            val ref = NodeRef(image)
            cacheImage(imageId, ref)
            receiver.onImage(imageId, ref, isLarge)
        }

        // Failures are only logged; the receiver hears nothing.
        override fun onImageFailed(imageId: String?, home: Boolean) {
            AppUtils.logDebug("(RECENTS) Image $imageId could not be loaded")
        }
    }

    /** The view hears of the entry's cached node image; the second image is the large one (see setImageData). */
    override fun restore(
        recent: app.contacts.ChatMessage?, view: history.ImageLoadListener?, history: app.history3.MessageStore?,
        large: Boolean,
    ) {
        // The view hears onImageReady only for images wrapped as NodeRef, the type this list
        // caches; any other image is reported to it as failed.
        if (recent == null || view == null) return
        val receiver = object : ImageReceiver {
            override fun onImage(messageId: String?, image: ImageRef, secondary: Boolean) {
                val node = (image as? NodeRef)?.node
                if (node != null) view.onImageReady(messageId, node, secondary) else view.onImageFailed(messageId, secondary)
            }
        }
        // The message store goes to the load request as its listener.
        loadImage(entryOf(recent), receiver, history, large)
    }

    /**
     * The contact's single stored entry, whatever its message.
     */
    override fun findByContact(contact: Contact?): RecentEntry? = find(contact)

    override fun findByContactId(contactId: String?): RecentEntry? = findById(contactId)

    /**
     * Returns updateMessageRetry's answer: true while the message stays pending.
     */
    override fun markDownloadFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean, transferred: Int): Boolean =
        updateMessageRetry(contact, historyId, increaseRetryCount, transferred)

    /**
     * True when some entry older than the time still has content.
     */
    override fun hasOlderThan(oldestTimestampMs: Long): Boolean = hasContentBefore(oldestTimestampMs)

    override fun setNetworkUser(username: String?, networkUrl: String?) = deleteAccountData(username, networkUrl)

    /**
     * Only the image cache is emptied; the entries and the pump stay.
     */
    override fun close() = clearImageCache()

    /**
     * The channel user becomes the author when it has a non-empty name.
     */
    override fun addLocationFromAuthor(
        contact: Contact?, author: app.contacts.ChannelUser?, time: Long, latitude: Double, longitude: Double,
        reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, historyId: String?,
    ) = addIncomingLocation(contact, authorOf(author), time, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, historyId)

    override fun resolveAlias(contact: Contact?): Contact? = getNextContact(contact)

    override fun addOutgoingTextWithLevel(contact: Contact?, time: Long, text: String?, historyId: String?, level: Int, recipients: Int) =
        addOutgoingVoice(contact, time, text, historyId, level, recipients)

    /**
     * Counting works from status 6 for type 1 entries; see onMessageReceiveRetry.
     */
    override fun markReceiveFailed(contact: Contact?, historyId: String?, increaseRetryCount: Boolean) =
        onMessageReceiveRetry(contact, historyId, increaseRetryCount)

    override fun hasContact(contact: Contact?): Boolean = isKnown(contact)

    override fun findContact(contactName: String?, channel: Boolean): Contact? = findContactByName(contactName, channel)

    /** The contact of the stored entry that the history item belongs to, or null. */
    override fun getContactForItem(item: app.history3.MessageItem?): Contact? {
        // The contacts are copied under the lock and matched after it, so matchesContact runs
        // without the lock. The first match in list order wins.
        if (item == null) return null
        val contacts = synchronized(items) { items.mapNotNull { it.getContact() } }
        return contacts.firstOrNull { item.matchesContact(it) }
    }

    /**
     * The first contact that is not hidden, in sorted order, as getFirstAvailableContact finds it.
     */
    override fun getCurrentContact(): Contact? = getFirstAvailableContact()

    override fun markSent(contact: Contact?, historyId: String?) = expireImage(contact, historyId)

    /**
     * Goes through addOrUpdate with no image bytes.
     */
    override fun insert(item: app.contacts.ChatMessage) = add(entryOf(item))

    override fun deleteHistory(contact: Contact?): Boolean = contains(contact)

    /**
     * An incoming flagged event whose author is the channel user, when that user has a name.
     */
    override fun addIncomingEmergencyAlert(
        contact: Contact?, time: Long, author: app.contacts.ChannelUser?, emergencyId: String?, historyId: String?,
    ) = addIncomingFlaggedEvent(contact, time, authorOf(author), emergencyId, historyId)

    /**
     * A listener that is not an ImageReceiver becomes null, and loadImage then does nothing.
     */
    override fun loadImage(
        recent: app.contacts.ChatMessage?, events: app.history3.HistoryImageListener?, history: app.history3.MessageStore?,
        large: Boolean,
    ) = loadImage(recent?.let { entryOf(it) }, events as? ImageReceiver, history, large)

    override fun addIncomingTextWithLevel(
        contact: Contact?, time: Long, text: String?, historyId: String?, serverId: String?, level: Int,
        author: app.contacts.ChannelUser?, recipients: Int,
    ) = addIncomingVoice(contact, time, text, historyId, serverId, level, authorOf(author), recipients)

    override fun addIncomingAudio(
        contact: Contact?, author: app.contacts.ChannelUser?, subchannel: String?, channelUser: String?, time: Long,
        historyId: String?, serverId: String?, status: Int, emergencyId: String?,
    ) = addIncomingMessage(contact, authorOf(author), subchannel, channelUser, time, historyId, serverId, status, emergencyId)

    /**
     * True only when the status actually changed.
     */
    override fun updateDelivery(contact: Contact?, historyId: String?, status: Int, time: Long): Boolean =
        updateMessageStatus(contact, historyId, status, time)

    override fun addOutgoingAudio(
        contact: Contact?, subchannel: String?, channelUser: String?, time: Long, historyId: String?,
        serverId: String?, status: Int, recipient: Int, emergencyId: String?,
    ) = addOutgoingMessage(contact, subchannel, channelUser, time, historyId, serverId, status, recipient, emergencyId)

    /**
     * emergencyId becomes the metadata and reason the attachment of an outgoing type 8192 entry.
     */
    override fun addEmergencyEnd(
        contact: Contact?, author: app.contacts.ChannelUser?, time: Long, emergencyId: String?, historyId: String?,
        reason: app.history3.EmergencyReason?,
    ) = addOutgoingEvent(contact, authorOf(author), time, emergencyId, historyId, reason)
}
