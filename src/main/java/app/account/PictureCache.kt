/*
 * Caches profile pictures in two layers: a memory store of decoded drawables and a disk store
 * reached through a MessageRecord. The disk file names are indexed in two sorted lists that are
 * kept in step under lock. drawFrame opens the store with a fresh BoolRef token; close clears both
 * and sets the token's flag, which every loop holding that token checks. Requests queue in
 * pendingRequests, and scanDiskCache first rebuilds the indexes from disk, then dispatches
 * requests and delivers their results. sendText and sendStatus drop pictures from both layers.
 */
package app.account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.account3.AccountListener
import app.clock.BoolRef
import app.clock.LoadRequest
import app.clock.MessageRecord
import app.core3.ParseUtils
import app.log.AppUtils
import app.photo.ImageUtils
import app.profile.Profile
import app.sharing.ContactImageCallback
import app.sharing.Transmitter
import app.tasks.TargetRunnable
import app.ui.AppServices
import app.ui.PlaybackBridge
import io.michaelrocks.libphonenumber.android.metadata.source.a_2
import java.io.FileInputStream
import java.util.UUID

open class PictureCache : Transmitter {
    /**
     * Replaced by a new BoolRef on each drawFrame; close sets its a to true and drops it, so loops
     * holding the old token see the flag while a later open gets a clean one.
     */
    private var cancelToken: BoolRef? = null
    /**
     * Non-null from drawFrame until close; isRunning reports this, and several methods compare a
     * captured copy against it to notice a close or reopen.
     */
    private var diskCache: MessageRecord? = null
    /**
     * Chooses the full picture over pictureThumb in sendRequest.
     */
    private var forceReload = false
    /**
     * Becomes true once scanDiskCache has published the indexes it built from disk; close resets
     * it, so the next open scans again.
     */
    private var loaded = false
    /**
     * Cap on the number of indexed files, 50 when drawFrame gets zero or less; it is enforced in
     * writeToDisk and during the scan.
     */
    private var maxSize = 0
    private var targetSize = 0
    private var threadLimit = 0
    /**
     * Counts TaskRunnables dispatched by scanDiskCache, which stops dispatching at threadLimit;
     * releaseThread adds to it.
     */
    private var activeThreads = 0
    /**
     * Monitor for the indexes, the queue, the thread count and the open-state fields; memoryCache
     * is guarded by its own monitor instead.
     */
    val lock = LoadRequest()
    private val memoryCache = ResultStore(0, 0)
    /**
     * Sorted with CacheEntry.nameComparator and searched by hash and type; it must hold the same
     * entries as timeIndex, which writeToDisk checks by size.
     */
    val nameIndex = ArrayList<CacheEntry>()
    /**
     * Adding to an empty queue posts a runner task; adding to a non-empty one calls lock.a
     * instead.
     */
    private val pendingRequests = ArrayList<ContactEntry2>()
    /**
     * Sorted with CacheEntry.timeComparator; index 0 is taken as the oldest entry whenever the
     * cache evicts.
     */
    val timeIndex = ArrayList<CacheEntry>()

    /**
     * The range of timeIndex (oldest first) that the next purge, posted as RunnableDispatcher type
     * 1, drops from the disk cache.
     */
    @JvmField
    var purgeFrom = 0
    @JvmField
    var purgeTo = 0

    /**
     * Drops the entries from [from] to [to] (exclusive) of timeIndex, the least recently used
     * first, from both indexes and deletes their files, as a failed write frees up the cache.
     */
    fun purgeUnusedDiskCacheEntries(from: Int, to: Int) {
        val source: MessageRecord
        val removed = ArrayList<CacheEntry>()
        synchronized(lock) {
            source = diskCache ?: return
            // The end is clamped to the list size, and an empty or negative range does nothing.
            // Example: from 0 and to 10 with 4 entries removes all 4.
            val end = minOf(to, timeIndex.size)
            if (from < 0 || from >= end) {
                return
            }
            // Every removal uses the same index because the list shifts left after each removeAt.
            repeat(end - from) {
                val entry = timeIndex.removeAt(from)
                ParseUtils.removeSorted(CacheEntry.nameComparator(), entry, nameIndex)
                removed.add(entry)
            }
        }
        // The file calls run after the lock is released, so other threads using the indexes are
        // not held up by disk work.
        for (entry in removed) {
            source.a(entry.fileName)
        }
    }

    override fun start() {
        // Clears only the memory layer; the disk store and indexes stay as they are.
        memoryCache.clearAll()
    }

    override fun setVolume(count: Int) {
        memoryCache.setCount(count)
    }

    override fun close() {
        val diskCache: MessageRecord?
        val cancelToken: BoolRef?
        synchronized(lock) {
            // The fields are copied and cleared under the lock, and the token and store are
            // handled outside it, so any thread that takes the lock afterwards sees the cache as
            // closed.
            diskCache = this.diskCache
            cancelToken = this.cancelToken
            this.cancelToken = null
            this.diskCache = null
            loaded = false
            timeIndex.clear()
            nameIndex.clear()
        }
        if (cancelToken != null) {
            // Loops that captured this token, in scanDiskCache and writeToDisk, stop once a is
            // true.
            cancelToken!!.a = true
        }
        if (diskCache != null) {
            diskCache!!.close()
        }
        // Requests still queued are handed to a TaskRunner.
        cancelPendingRequests()
        memoryCache.clearAll()
        // A count of 0 leaves activeThreads unchanged but still runs releaseThread's range check
        // and its lock.a call.
        releaseThread(0)
    }

    override fun sendRequest(
        contactMessage: Profile?,
        chainFlags: String,
        callback: ContactImageCallback?,
        accountMessage: Any?,
        loadRequest: LoadRequest?
    ): AccountListener? {
        // A null profile is answered at once with type -1 and an empty name, and a hidden picture
        // gets its type and name back; neither case touches the caches.
        return if (contactMessage != null) {
            val string = contactMessage.name ?: ""
            val chatType = if (contactMessage.isChannel) 1 else 0
            if (!contactMessage.isHidePicture) {
                sendMessage(
                    string,
                    chainFlags,
                    chatType,
                    contactMessage.timestamp,
                    if (forceReload) contactMessage.picture else contactMessage.pictureThumb,
                    callback,
                    accountMessage,
                    loadRequest
                )
            } else {
                callback?.onContactPicked(accountMessage, chatType, string)
                null
            }
        } else {
            callback?.onContactPicked(accountMessage, -1, "")
            null
        }
    }

    override fun sendText(peerId: String?, chainFlags: String?, chatType: Int, timestamp: Long) {
        if (ImageUtils.isEmpty(peerId)) {
            return
        }
        // Only types 0, 1 and 3 are handled, and 3 shares the key digit of 1 below.
        if (chatType != 0 && chatType != 1 && chatType != 3) {
            return
        }
        val hashPair = ChatEntity.hashPair(peerId, chainFlags)
        synchronized(memoryCache) {
            if (!ImageUtils.isEmpty(hashPair) && memoryCache.count > 0) {
                // A memory key is the hash pair plus one digit. Example: pair "ab" with type 3
                // gives "ab1".
                val fileNamePrefix = hashPair + (if (chatType == 0) 0 else 1)
                val entryList = memoryCache.extra as ArrayList<CacheEntry2>
                val comparator = CacheEntry2.getKeyComparator()
                val index = ParseUtils.lowerBoundIndex(comparator, fileNamePrefix, entryList)
                // A match in the sorted key list is dropped, together with its place in the
                // storage list sorted by expiry, only when its timestamp differs from the given
                // one; both removed objects are released.
                if (index >= 0 && index < entryList.size && comparator.compare(entryList[index], fileNamePrefix) == 0) {
                    val entry = entryList[index]
                    if (entry.timestamp != timestamp) {
                        entry.release()
                        entryList.removeAt(index)
                        (ParseUtils.removeSorted(
                            CacheEntry2.getExpiryComparator(),
                            entry,
                            memoryCache.storage as ArrayList<CacheEntry2>
                        ) as CacheEntry2?)?.release()
                    }
                }
            }
        }
        var diskCache: MessageRecord?
        var cancelToken: BoolRef?
        var reference: CacheEntry?
        synchronized(lock) {
            diskCache = this.diskCache
            if (diskCache == null) {
                return
            }
            cancelToken = this.cancelToken
            if (cancelToken == null || cancelToken!!.a) {
                return
            }
            // obtain gives an entry whose only meaningful fields are type and a file name equal to
            // the hash pair; it is used just as the search key and then offered back to the pool
            // below.
            reference = CacheEntry.obtain(chatType, hashPair)
            val comparator = CacheEntry.nameComparator()
            val index = ParseUtils.lowerBoundIndex(comparator, reference, nameIndex)
            var removed: CacheEntry? = null
            // A disk entry is dropped only when its modifiedTime differs from the new timestamp,
            // so a picture that is still current keeps its file.
            if (index >= 0 && index < nameIndex.size && comparator.compare(
                    nameIndex[index],
                    reference
                ) == 0 && nameIndex[index].modifiedTime != timestamp
            ) {
                removed = nameIndex.removeAt(index)
                if (ParseUtils.removeSorted(
                        CacheEntry.timeComparator(),
                        removed,
                        timeIndex
                    ) !== removed
                ) {
                    AppUtils.logDebug("(PICTURE) Picture cache failed to remove deleted picture reference")
                }
            }
            // Return the lookup key to the pool for reuse
            synchronized(CacheEntry::class.java) {
                // When the slot is already taken, the key is simply not kept; either way it is not
                // used again here.
                if (CacheEntry.pool == null) {
                    CacheEntry.pool = reference
                }
            }
            // reference now holds the removed entry, if any, so its file call can run after the
            // lock is released.
            reference = removed
        }
        if (reference != null) {
            if (!diskCache!!.a(reference!!.fileName)) {
                AppUtils.logDebug("(PICTURE) Picture cache failed to remove deleted picture file")
            }
        }
    }

    /**
     * Unlike sendText, a match is removed from both layers whatever its timestamp, and the memory
     * step does not depend on the store's count.
     */
    override fun sendStatus(peerId: String?, chainFlags: String?, chatType: Int) {
        if (ImageUtils.isEmpty(peerId)) {
            return
        }
        if (chatType != 0 && chatType != 1 && chatType != 3) {
            return
        }
        val hashPair = ChatEntity.hashPair(peerId, chainFlags)
        synchronized(memoryCache) {
            if (!ImageUtils.isEmpty(hashPair)) {
                val fileNamePrefix = hashPair + (if (chatType == 0) 0 else 1)
                val entryList = memoryCache.extra as ArrayList<CacheEntry2>
                val comparator = CacheEntry2.getKeyComparator()
                val index = ParseUtils.lowerBoundIndex(comparator, fileNamePrefix, entryList)
                if (index >= 0 && index < entryList.size && comparator.compare(entryList[index], fileNamePrefix) == 0) {
                    val entry = entryList[index]
                    entry.release()
                    entryList.removeAt(index)
                    (ParseUtils.removeSorted(
                        CacheEntry2.getExpiryComparator(),
                        entry,
                        memoryCache.storage as ArrayList<CacheEntry2>
                    ) as CacheEntry2?)?.release()
                }
            }
        }
        var diskCache: MessageRecord?
        var cancelToken: BoolRef?
        var reference: CacheEntry?
        synchronized(lock) {
            diskCache = this.diskCache
            if (diskCache == null) {
                return
            }
            cancelToken = this.cancelToken
            if (cancelToken == null || cancelToken!!.a) {
                return
            }
            reference = CacheEntry.obtain(chatType, hashPair)
            val comparator = CacheEntry.nameComparator()
            val index = ParseUtils.lowerBoundIndex(comparator, reference, nameIndex)
            var removed: CacheEntry? = null
            if (index >= 0 && index < nameIndex.size && comparator.compare(
                    nameIndex[index],
                    reference
                ) == 0
            ) {
                removed = nameIndex.removeAt(index)
                if (ParseUtils.removeSorted(
                        CacheEntry.timeComparator(),
                        removed,
                        timeIndex
                    ) !== removed
                ) {
                    AppUtils.logDebug("(PICTURE) Picture cache failed to remove deleted picture reference")
                }
            }
            // Return the lookup key to the pool for reuse
            synchronized(CacheEntry::class.java) {
                if (CacheEntry.pool == null) {
                    CacheEntry.pool = reference
                }
            }
            reference = removed
        }
        if (reference != null) {
            if (!diskCache!!.a(reference!!.fileName)) {
                AppUtils.logDebug("(PICTURE) Picture cache failed to remove deleted picture file")
            }
        }
    }

    fun loadFromDisk(
        entry: CacheEntry,
        entries: ContactEntry2,
        source: MessageRecord
    ): Boolean {
        var resolved = false
        // The path comes from the store for the entry's file name; an empty path skips decoding
        // and falls into the failure branch.
        val path = source.h(entry.fileName)
        val target = targetSize
        val result = a_2('\u0000', 9)
        if (!ImageUtils.isEmpty(path)) {
            try {
                // use closes the stream, and any exception from opening or decoding is logged and
                // treated as a failed load.
                val decodedBitmap = FileInputStream(path).use { stream ->
                    BitmapFactory.decodeStream(
                        stream, null,
                        BitmapFactory.Options().apply {
                            inJustDecodeBounds = false
                            inPreferredConfig = Bitmap.Config.ARGB_8888
                        })
                }
                val bitmap: Bitmap = a_2.K(decodedBitmap, target)
                val value = AppServices.appContext!!.getResources()
                result.i_2 = BitmapDrawable(value, bitmap)
            } catch (throwable: Throwable) {
                AppUtils.logError("Failed to load image file", throwable)
            }
        }
        if (!result.isValid) {
            result.destroy()
            // An entry marked pending came from the startup scan. It is removed from both indexes
            // and the store, and the request goes back to IDLE so the scan loop, which dispatches
            // any request that is not WORKING, can send it out again. Other failures end as
            // COMPLETE with no result.
            if (entry.pending) {
                synchronized(lock) {
                    ParseUtils.removeSorted(
                        CacheEntry.nameComparator(),
                        entry,
                        nameIndex
                    )
                    ParseUtils.removeSorted(
                        CacheEntry.timeComparator(),
                        entry,
                        timeIndex
                    )
                }
                source.a(entry.fileName)
                entries.state = ActionRunnable.IDLE
            } else {
                entries.state = ActionRunnable.COMPLETE
            }
        } else {
            val resource = RefCountedSource(
                result,
                "disk " + entries.kind + " " + entries.name,
                entries.time
            )
            // Reference steps: one is held locally while the memory store takes the resource, one
            // moves into entries.result after any earlier result is released, and then the local
            // one is released. scanDiskCache releases the result's reference after delivery.
            resource.acquireRef()
            memoryCache.putEntry(entries.kind, entries.time, entries.hash, resource)
            synchronized(entries) {
                val source = entries.result
                if (source != null) {
                    source.releaseRef()
                }
                resource.acquireRef()
                entries.result = resource
            }
            resource.releaseRef()
            entries.state = ActionRunnable.COMPLETE
            resolved = true
        }
        return resolved
    }

    // File names look like <64-char hash>-<type>-<modified time>-<access time>
    private fun parseEntry(name: String?): CacheEntry? {
        var parsed: CacheEntry? = null
        // Example: a 64-digit hex hash, '-', '1', '-', ten digits, '-', ten digits gives 88
        // characters; the third dash sits at 77, so both time fields are 10 long and pass.
        if (name != null && name.length > 66 && name[64] == '-' && name[66] == '-') {
            val firstIndex = name.indexOf('-', 67)
            if (firstIndex > 66) {
                val firstLength = firstIndex - 67
                val secondLength = name.length - firstIndex - 1
                // Time fields shorter than 10 digits are rejected, matching the zero padding in
                // CacheEntry.buildFileName.
                if (firstLength >= 10 && secondLength >= 10) {
                    if (ParseUtils.isHexString(0, 64, name)) {
                        // Any exception while parsing, or any type other than 0, 1 or 3, leaves
                        // the result null.
                        try {
                            val type = ParseUtils.parseFixedInt(name)
                            when (type) {
                                0, 1, 3 -> {
                                    val modifiedTime = ParseUtils.parseLongRange(67, firstLength, name)
                                    val accessTime = ParseUtils.parseLongRange(firstIndex + 1, secondLength, name)
                                    parsed = CacheEntry(
                                        accessTime,
                                        owner = null,
                                        fileName = name,
                                        modifiedTime = modifiedTime,
                                        type
                                    ).apply { pending = true }
                                }
                            }
                        } catch (e: Throwable) {
                            // no-op
                        }
                    }
                }
            }
        }
        return parsed
    }

    fun cancelPendingRequests() {
        val copy: ArrayList<ContactEntry2>
        // The queue is swapped out under the lock and the copy is handed to a TaskRunner outside
        // it; an empty queue posts nothing.
        synchronized(lock) {
            if (pendingRequests.isEmpty()) {
                return
            }
            copy = ArrayList(pendingRequests)
            pendingRequests.clear()
        }
        Companion.postTask(TaskRunner(copy, 0), "cancel pending picture requests")
    }

    fun writeToDisk(
        entry: CacheEntry, content: ByteArray?,
        chunks: Array<ByteArray>?,
        source: MessageRecord, cancelToken: BoolRef
    ): Boolean {
        // Content goes first to a tmp- name; at startup scanDiskCache calls source.a on any
        // unparsable name with this prefix.
        val name = "tmp-" + UUID.randomUUID().toString()
        var resolved = false
        // content takes priority over chunks; with neither, nothing is written and false is
        // returned.
        var saved = if (content != null) {
            source.f(name, content)
        } else if (chunks != null) {
            source.g(name, chunks)
        } else {
            return false
        }
        if (!saved) {
            // Free up half of the cache and try once more
            var remaining = timeIndex.size / 2
            if (remaining > 0) {
                do {
                    val removed: CacheEntry?
                    synchronized(lock) {
                        // Each pass holds the lock only for one removal, and the file call runs
                        // outside it.
                        if (timeIndex.size <= remaining) {
                            removed = null
                        } else {
                            val oldest = timeIndex.removeAt(0)
                            ParseUtils.removeSorted(
                                CacheEntry.nameComparator(),
                                oldest,
                                nameIndex
                            )
                            removed = oldest
                        }
                    }
                    if (removed != null) {
                        source.a(removed!!.fileName)
                    } else if (cancelToken.a) {
                        break
                    } else {
                        saved = if (content != null) {
                            source.f(name, content)
                        } else {
                            source.g(name, chunks!!)
                        }
                        break
                    }
                } while (!cancelToken.a)
            }
        }
        if (!saved) {
            AppUtils.logDebug("(PICTURE) Picture cache occurred an error trying to write a file, stopping it")
            // A write that still fails closes the whole cache, not just this request.
            close()
        } else if (source.c(name, entry.fileName)) {
            var eldest: CacheEntry?
            var added: Boolean
            synchronized(lock) {
                // At the cap the oldest entry by time is evicted first, so the count stays at
                // maxSize after the add.
                eldest = if (nameIndex.size < maxSize) {
                    null
                } else {
                    val oldest = timeIndex.removeAt(0)
                    if (ParseUtils.removeSorted(
                            CacheEntry.nameComparator(),
                            oldest,
                            nameIndex
                        ) !== oldest
                    ) {
                        AppUtils.logDebug("(PICTURE) Picture cache failed to remove the eldest picture")
                    }
                    oldest
                }
                // An entry with the same name is replaced rather than duplicated, and its
                // counterpart in timeIndex is removed as well.
                val removed = ParseUtils.removeSorted(
                    CacheEntry.nameComparator(),
                    entry,
                    nameIndex
                )
                if (removed != null) {
                    AppUtils.logDebug("(PICTURE) Picture cache is attempting to add a picture that is already cached")
                    ParseUtils.removeSorted(CacheEntry.timeComparator(), removed, timeIndex)
                }
                // added is true only when both sorted inserts succeed.
                if (!ParseUtils.addSorted(CacheEntry.timeComparator(), entry, timeIndex)) {
                    AppUtils.logDebug("(PICTURE) Picture cache failed to add picture to time index")
                    added = false
                } else if (ParseUtils.addSorted(CacheEntry.nameComparator(), entry, nameIndex)) {
                    added = true
                } else {
                    AppUtils.logDebug("(PICTURE) Picture cache failed to add picture to name index")
                    added = false
                }
                if (timeIndex.size != nameIndex.size) {
                    AppUtils.logDebug("(PICTURE) Picture cache integrity is compromised")
                }
            }
            val row = eldest
            // The evicted entry's file call waits until the lock is released.
            if (row != null) {
                source.a(row.fileName)
            }
            resolved = added
        } else {
            AppUtils.logDebug("(PICTURE) Picture cache failed to rename temporary file to " + source.getPath() + name)
        }
        // When the temporary write succeeded but the entry was not indexed, the call on source
        // runs with the temporary name.
        if (saved && !resolved) {
            source.a(name)
        }
        return resolved
    }

    /**
     * Adds count to activeThreads and logs when the total falls outside 0 to threadLimit, then
     * calls lock.a while still holding the lock.
     */
    fun releaseThread(count: Int) {
        synchronized(lock) {
            activeThreads += count
            if (activeThreads > threadLimit || activeThreads < 0) {
                AppUtils.logDebug("(PICTURE) Picture cache threads have gone crazy (count $activeThreads)")
            }
            lock.a()
        }
    }

    override fun sendMessage(
        peerId: String?,
        chainFlags: String?,
        chatType: Int,
        timestamp: Long,
        content: String?,
        callback: ContactImageCallback?,
        accountMessage: Any?,
        loadRequest: LoadRequest?
    ): AccountListener? {
        if (!ImageUtils.isEmpty(peerId)) {
            val hashPair = ChatEntity.hashPair(peerId, chainFlags)
            var cached: AccountListener? =
                memoryCache.get2(chatType, timestamp, hashPair, null) as AccountListener?
            return if (cached != null) {
                cached
            } else if (ImageUtils.isEmpty(content)) {
                callback?.onContactPicked(accountMessage, chatType, peerId)
                null
            } else {
                synchronized(lock) {
                    return if (diskCache == null || cancelToken == null || cancelToken!!.a) {
                        callback?.onContactPicked(accountMessage, chatType, peerId)
                        null
                    } else {
                        // Otherwise null is returned and the request is left to the queue.
                        val entry = ContactEntry2(
                            peerId!!,
                            hashPair,
                            chatType,
                            timestamp,
                            content!!,
                            callback,
                            accountMessage,
                            loadRequest
                        )
                        // Duplicates are found through ContactEntry2's equals. A ready duplicate
                        // is cancelled and replaced by the new request; otherwise the new one is
                        // attached to it.
                        val index = pendingRequests.indexOf(entry)
                        if (index < 0) {
                            // Only the first request into an empty queue posts a TargetRunnable;
                            // later ones call lock.a instead.
                            val isList = pendingRequests.isEmpty()
                            pendingRequests.add(entry)
                            if (isList) {
                                Companion.postTask(TargetRunnable(this, 1), "run profile picture requests")
                            } else {
                                lock.a()
                            }
                        } else {
                            val duplicate = pendingRequests[index]
                            if (duplicate.isReady()) {
                                duplicate.cancel()
                                pendingRequests[index] = entry
                            } else {
                                duplicate.attach(entry)
                            }
                        }
                        null
                    }
                }
            }
        }
        // An empty peer id ends up here and is answered through the callback.
        callback?.onContactPicked(accountMessage, chatType, peerId)
        return null
    }

    override fun sendBytes(
        peerId: String?,
        chainFlags: String?,
        chatType: Int,
        timestamp: Long,
        content: ByteArray?
    ) {
        // Bytes are taken only for a non-empty peer, a positive timestamp and non-null content.
        if (!ImageUtils.isEmpty(peerId) && timestamp > 0L && content != null) {
            val diskCache: MessageRecord?
            val cancelToken: BoolRef?
            synchronized(lock) {
                diskCache = this.diskCache
                if (diskCache == null) {
                    return
                }
                cancelToken = this.cancelToken
                if (cancelToken == null || cancelToken!!.a) {
                    return
                }
            }
            // Decoding runs outside the lock, so the store may be closed or replaced in the
            // meantime.
            val input = a_2(content, targetSize)
            if (input.isValid) {
                val hashPair = ChatEntity.hashPair(peerId, chainFlags)
                val resource = RefCountedSource(
                    input,
                    "disk $chatType $peerId",
                    timestamp
                )
                // The local reference is held just across the put into memoryCache.
                resource.acquireRef()
                memoryCache.putEntry(chatType, timestamp, hashPair, resource)
                resource.releaseRef()
                synchronized(lock) {
                    // The disk write is queued only if the store captured above is still the open
                    // one.
                    if (this.diskCache === diskCache) {
                        val request = ContactEntry2(peerId!!, hashPair, chatType, timestamp, content)
                        val shouldSchedule = pendingRequests.isEmpty()
                        pendingRequests.add(request)
                        if (shouldSchedule) {
                            // The first request into an empty queue posts a DispatchRunnable bound
                            // to the captured store and token.
                            val runnable = DispatchRunnable(
                                this,
                                diskCache,
                                0,
                                cancelToken
                            )
                            Companion.postTask(runnable, "run profile picture requests")
                        } else {
                            lock.a()
                        }
                    }
                }
            }
        }
    }

    override fun drawFrame(
        source: MessageRecord,
        maxSize: Int,
        count: Int,
        threadLimit: Int,
        forceReload: Boolean,
        targetSize: Int
    ) {
        // Nothing happens unless source.k returns true, and a call while a store is already open
        // is ignored, so close must run before the cache can reopen.
        if (source.k()) {
            synchronized(lock) {
                if (diskCache != null) {
                    return
                }
                this.targetSize = targetSize
                diskCache = source
                cancelToken = BoolRef(false)
                // Zero or negative limits fall back to 50 files and 4 threads.
                this.maxSize = if (maxSize <= 0) 50 else maxSize
                this.threadLimit = if (threadLimit <= 0) 4 else threadLimit
                this.forceReload = forceReload
                memoryCache.setCount(count)
                // The indexes start empty and are filled by scanDiskCache.
                timeIndex.clear()
                nameIndex.clear()
            }
            // Requests left over from before this open are handed off outside the lock.
            cancelPendingRequests()
        }
    }

    override fun isRunning(): Boolean {
        synchronized(lock) {
            return diskCache != null
        }
    }

    fun scanDiskCache(source: MessageRecord, cancelToken: BoolRef) {
        // The first phase runs only while loaded is false, and it builds the indexes in local
        // lists without holding the lock.
        if (!loaded) {
            val list = ArrayList<CacheEntry>()
            val children = ArrayList<CacheEntry>()
            val maxSize = this.maxSize
            source.open_2()
            val scanned = source.e()
            val parsed = ArrayList<CacheEntry>()
            for (value in scanned) {
                val entry = parseEntry(value)
                when {
                    entry == null -> {
                        // Unparsable names get source.a when source.l returns true or they start
                        // with tmp-. Parsed names are kept only when source.b returns more than 0;
                        // the rest also get source.a.
                        if (source.l() || value.startsWith("tmp-")) {
                            source.a(value)
                        }
                    }
                    source.b(value) > 0L -> parsed.add(entry)
                    else -> source.a(value)
                }
            }
            val iterator = parsed.iterator()
            while (true) {
                if (!iterator.hasNext()) {
                    AppUtils.logInfo("(PICTURE) Profile picture cache is ready with ${list.size}/${children.size} items")
                    break
                }
                val entry = iterator.next()
                // A set flag stops the scan early, and the lists built so far still reach the
                // publish step below.
                if (cancelToken.a) {
                    break
                }
                // children follows name order like nameIndex, and list follows time order like
                // timeIndex.
                val index = ParseUtils.lowerBoundIndex(
                    CacheEntry.nameComparator(),
                    entry,
                    children
                )
                if (index < 0 || index > children.size) {
                    AppUtils.logDebug("(PICTURE) Picture cache lower bound error ($index/${children.size})")
                    source.a(entry.fileName)
                } else if (index == children.size || CacheEntry.nameComparator().compare(
                        entry,
                        children[index]
                    ) != 0
                ) {
                    // A new name goes into both lists at its sorted place; once children exceeds
                    // maxSize, list[0] is dropped. Example: with maxSize 50, the 51st distinct
                    // name evicts one, leaving 50.
                    children.add(index, entry)
                    list.add(
                        ParseUtils.lowerBoundIndex(
                            CacheEntry.timeComparator(),
                            entry,
                            list
                        ),
                        entry
                    )
                    if (children.size > maxSize) {
                        val cleaned = list[0]
                        list.removeAt(0)
                        if (ParseUtils.removeSorted(
                                CacheEntry.nameComparator(),
                                cleaned,
                                children
                            ) !== cleaned
                        ) {
                            AppUtils.logDebug("(PICTURE) Picture cache failed to remove an excess picture")
                        } else {
                            AppUtils.logInfo("(PICTURE) Removing an excess cached profile picture ${cleaned.fileName}")
                        }
                        source.a(cleaned.fileName)
                    }
                } else if (entry.modifiedTime > children[index].modifiedTime) {
                    // A newer copy of the same picture replaces the stale one
                    val ghost = children[index]
                    source.a(ghost.fileName)
                    if (ParseUtils.removeSorted(
                            CacheEntry.timeComparator(),
                            ghost,
                            list
                        ) !== ghost
                    ) {
                        AppUtils.logDebug("(PICTURE) Picture cache failed to remove a stuck picture")
                    } else {
                        AppUtils.logInfo("(PICTURE) Removing a stuck cached profile picture ${ghost.fileName}")
                    }
                    // The newer entry takes the old one's place in name order and is inserted into
                    // list by its own time.
                    children[index] = entry
                    list.add(
                        ParseUtils.lowerBoundIndex(
                            CacheEntry.timeComparator(),
                            entry,
                            list
                        ),
                        entry
                    )
                } else {
                    // An older or equally new duplicate is discarded.
                    source.a(entry.fileName)
                }
            }
            synchronized(lock) {
                // Results are published only if this store is still the open one and no other scan
                // has already set loaded.
                if (source !== diskCache) {
                    return
                }
                if (!loaded) {
                    loaded = true
                    timeIndex.addAll(list)
                    nameIndex.addAll(children)
                }
            }
        }
        val ready = ArrayList<ContactEntry2>()
        while (true) {
            synchronized(lock) {
                // Each pass ends the method once the store is replaced, the flag is set or the
                // queue is empty.
                if (diskCache !== source || cancelToken.a || pendingRequests.isEmpty()) {
                    return
                }
                var i = 0
                while (i < pendingRequests.size) {
                    val candidate = pendingRequests[i]
                    var state = candidate.state
                    // Ready or COMPLETE requests move to ready, and i is not advanced because
                    // removeAt shifts the next request into place.
                    if (candidate.isReady() || state == ActionRunnable.COMPLETE) {
                        ready.add(pendingRequests.removeAt(i))
                        continue
                    }
                    // At most threadLimit requests run at once, each marked WORKING so later
                    // passes skip it. Example: with a limit of 4 and 6 idle requests, 4 are sent
                    // now and 2 wait for a pass where activeThreads is lower.
                    if (state != ActionRunnable.WORKING && activeThreads < threadLimit) {
                        candidate.state = ActionRunnable.WORKING
                        activeThreads += 1
                        val task = TaskRunnable(this, candidate, source, cancelToken, 0)
                        Companion.postTask(task, "get profile picture")
                    }
                    i += 1
                }
                // lock.c is called only when nothing is ready to deliver and requests remain.
                if (ready.isEmpty() && !cancelToken.a && !pendingRequests.isEmpty()) {
                    lock.c(Long.MAX_VALUE)
                }
            }
            // Delivery runs outside the lock. Each result is taken and cleared under the request's
            // monitor, and the reference it held is released after deliver.
            for (req in ready) {
                var resource: RefCountedSource?
                synchronized(req) {
                    resource = req.result
                    req.result = null
                }
                req.deliver(resource)
                resource?.releaseRef()
            }
            ready.clear()
            if (cancelToken.a) {
                return
            }
        }
    }

    /** Serves the queued requests from the disk cache that is open now, until the queue is empty. */
    fun runPendingRequests() {
        // Store and token are read in one locked step, so both come from the same open; if either
        // is null nothing runs.
        val (source, token) = synchronized(lock) { (diskCache ?: return) to (cancelToken ?: return) }
        scanDiskCache(source, token)
    }

    companion object {
        /**
         * Every task in this class is posted through the PlaybackBridge from
         * AppServices.powerManagerProvider, and the second argument is the task's label.
         */
        fun postTask(runnable: Runnable, chainFlags: String) {
            (AppServices.powerManagerProvider.get() as PlaybackBridge).postNamed(runnable, chainFlags)
        }
    }
}
