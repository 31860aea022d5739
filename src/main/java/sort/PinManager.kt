/*
 * Turns pin and unpin commands into stored pin events and rebuilds a contact's pinned-message
 * list, pushing each result into pinsState. handleCommand parses the command JSON inside the
 * coroutine scope, records a PinEventEntry, then calls loadPins; refreshPins emits the locally
 * stored messages first and then calls loadPins directly on the calling thread. loadPins hashes
 * the locally known pins, passes the hash to messageStore.createPinnedItems, fetches and decrypts
 * any listed message missing locally, then marks listed messages as pinned and clears pin data on
 * every other message of the contact. All paths work on the store returned by
 * environment.messageStore.getMessageStore().
 */
package sort

import app.channel.ClassedRoleEntry
import app.contacts.Contact
import app.history3.MessageItem
import app.history5.BaseEntry
import app.history5.HistoryItem
import app.history5.PinEventEntry
import app.json.SharedJsonSerializer
import app.net.ClientSession
import app.net.HttpClientImpl
import app.ui.Dependencies
import com.seldezo.pin.PinAlert
import com.seldezo.pin.PinAudio
import com.seldezo.pin.PinBase
import com.seldezo.pin.PinCommand
import com.seldezo.pin.PinImage
import com.seldezo.pin.PinLocation
import com.seldezo.pin.PinText
import com.seldezo.pin.PinnedStoredData
import crypto.Crypto
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.nio.ByteBuffer

/**
 * Publishes the pins of the last contact handled as events, the latest kept for new collectors; each
 * load reaches the collectors, even one that lists the same messages as the last, whose pins it
 * changed in place. Command handling runs in the given scope.
 */
class PinManager(private val scope: mk.ContextScope) : PinHandler {

    /**
     * Replay of one, no extra buffer and DROP_OLDEST mean tryEmit never fails: each emission
     * replaces the replayed value, so a collector subscribing late sees only the newest pair, or
     * null after a cleared contact.
     */
    private val pinsState = MutableSharedFlow<Pair<Contact, List<MessageItem>?>?>(1, 0, BufferOverflow.DROP_OLDEST)

    override val pins: SharedFlow<Pair<Contact, List<MessageItem>?>?>
        get() = pinsState

    override fun handleCommand(
        environment: ClientSession,
        command: String,
        json: String,
        contact: Contact
    ) {
        // All work, including store writes and any network fetch inside loadPins, runs in the
        // launched coroutine, so this method returns before anything is emitted.
        scope.launch {
            // Without a store nothing is recorded and nothing is emitted.
            val store = environment.messageStore.getMessageStore() ?: return@launch
            // A malformed payload is swallowed and ends the coroutine without emitting, just like
            // a missing store.
            val pinCommand = try {
                SharedJsonSerializer.instance.fromJson(json, PinCommand::class.java)
            } catch (_: Throwable) {
                null
            } ?: return@launch

            // pinnedBy wins over unpinnedBy; a command naming neither is dropped before anything
            // is written.
            val actor = pinCommand.pinnedBy ?: pinCommand.unpinnedBy ?: return@launch
            // True when the actor differs from the signed-in account's username.
            val outgoing = environment.getAccount().username != actor
            // ts arrives in seconds and is kept in milliseconds: ts 42 becomes 42000, and a
            // missing ts becomes 0.
            val timestamp = (pinCommand.ts ?: 0L) * 1000L
            val contactName = contact.name
            val uumid = pinCommand.uumid

            // Only these two command strings write an event; any other string skips straight to
            // the reload and emit below.
            when (command) {
                "pin_message" -> {
                    // Both branches build the same entry and differ only in the last PinEventEntry
                    // argument, 0 here and 1 for unpin.
                    val pinned = PinnedStoredData(actor, timestamp, uumid)
                    store.markItemRead(
                        PinEventEntry(outgoing, timestamp, contactName, actor, pinned, 0)
                    )
                }

                "unpin_message" -> {
                    val pinned = PinnedStoredData(actor, timestamp, uumid)
                    store.markItemRead(
                        PinEventEntry(outgoing, timestamp, contactName, actor, pinned, 1)
                    )
                }
            }

            // Reloading after the write makes the emitted list reflect this command; a null result
            // from loadPins is emitted as Pair(contact, null).
            val pins = PinManager.loadPins(environment, contact)
            pinsState.tryEmit(Pair(contact, pins))
        }
    }

    override fun refreshPins(environment: ClientSession, contact: Contact?) {
        // A null contact emits null, clearing the replayed pins for collectors.
        if (contact == null) {
            pinsState.tryEmit(null)
            return
        }
        // The first emission is every stored message of the contact, unfiltered, so collectors get
        // a list before the slower load finishes; a missing store gives an empty list.
        val defaultPins = environment.messageStore.getMessageStore()?.getContactMessages(contact) ?: emptyList()
        pinsState.tryEmit(Pair(contact, defaultPins))
        // The loaded list replaces the first in the replay slot, so a collector arriving after
        // this call sees only it.
        pinsState.tryEmit(Pair(contact, PinManager.loadPins(environment, contact)))
    }

    companion object {

        /**
         * Returns the contact's pinned messages in the order the pinned-item lookup lists them,
         * storing any fetched ones, or null without a store. When the lookup yields no list, the
         * stored messages come back unchanged and no pin flags are touched.
         */
        fun loadPins(session: ClientSession, contact: Contact): List<MessageItem>? {
            val account = session.getAccount()
            val store = session.messageStore.getMessageStore() ?: return null
            val cryptoService = Dependencies.cryptoProvider.get() as Crypto
            val contactMessages = session.messageStore.getMessageStore()?.getContactMessages(contact) ?: emptyList()

            // Only messages that already carry pin data contribute to the hash.
            val pinsForUpdate = ArrayList<PinnedStoredData>()
            for (msg in contactMessages) {
                val pins = msg.pinnedData ?: continue
                pinsForUpdate.add(pins)
            }

            // Each pin adds its uumid and then pinnedAt in whole seconds, in SortComparator(0)
            // order, so message order does not change the string: uumid "ab" pinned at 7500 ms
            // adds "ab7".
            val builder = StringBuilder()
            for (pin in pinsForUpdate.sortedWith(SortComparator(0))) {
                builder.append(pin.pinnedUumid)
                builder.append(pin.pinnedAt / 1000L)
            }

            // No local pins gives a null hash; otherwise md5hex of the concatenated string is
            // passed on.
            val updateHash = if (builder.isEmpty()) null else cryptoService.md5hex(
                builder.toString()
            )

            // run() is called before getPinnedItems is read, so the list comes from this update.
            val pinsUpdate = session.messageStore.createPinnedItems(contact, updateHash)
            pinsUpdate.run()
            // No list leaves every pin flag as it is and returns all stored messages, including
            // those without pin data.
            val pinnedMessages = pinsUpdate.getPinnedItems() ?: return contactMessages

            val result = ArrayList<MessageItem>()
            for (pinned in pinnedMessages) {
                // A locally stored message with this uumid is used as is, with no fetch or
                // decryption.
                var messageItem = store.getMessageByUid(pinned.uumid)
                val restClient = account.keys
                val inputStream = pinned.presignedUrl

                // Fetching needs all three: the message missing locally, account keys to unwrap
                // the content key, and a presigned URL.
                if (messageItem == null && restClient != null && inputStream != null) {
                    var rawBytes: ByteArray? = null
                    val response =
                        HttpClientImpl().openStream(inputStream, "", true, true, null)
                    // Body chunks are joined in order; a failed response leaves rawBytes null, so
                    // no message is built.
                    val chunks = response.body
                    if (response.success && chunks != null) {
                        var combined = chunks[0]
                        for (index in 1 until chunks.size) {
                            combined += chunks[index]
                        }
                        rawBytes = combined
                    }

                    var pinnedData: PinBase? = null
                    if (rawBytes != null) {
                        // Without a wrapped key the fetched bytes cannot be decrypted and no
                        // message is built for this entry.
                        val key = pinned.key
                        if (key != null) {
                            val keyProvider = Dependencies.cryptoProvider.get() as Crypto
                            // The stored key is decoded, decrypted with the account's private key
                            // and turned into a content key; an invalid key leaves decryptedBytes
                            // null.
                            val decodedKey = keyProvider.decode(key)
                            val keyBytes =
                                keyProvider.createKey(restClient.getPrivateKey().decrypt(decodedKey))
                            var decryptedBytes: ByteArray? = null
                            if (keyBytes != null && keyBytes.isValid()) {
                                decryptedBytes =
                                    keyBytes.decrypt(rawBytes)
                            }

                            if (decryptedBytes != null) {
                                // Layout: 4-byte JSON length, JSON text, then the binary payload
                                val decoded = try {
                                    // The length is read big-endian, ByteBuffer's default: with a
                                    // length of 10, the JSON occupies bytes 4 to 13 and the binary
                                    // payload starts at 14.
                                    val header =
                                        ByteBuffer.wrap(
                                            decryptedBytes
                                                .copyOfRange(
                                                    0,
                                                    4
                                                )
                                        ).getInt()
                                    val jsonBytes = header + 4
                                    val json = io.valnetra.d_2.i(
                                        decryptedBytes.copyOfRange(4, jsonBytes)
                                    )
                                    val extra = decryptedBytes.copyOfRange(
                                        jsonBytes,
                                        decryptedBytes.size
                                    )
                                    Pair(
                                        json,
                                        extra
                                    )
                                } catch (_: Throwable) {
                                    // Any slicing or conversion failure, such as a length beyond
                                    // the buffer, yields no JSON, so pinnedData stays null.
                                    Pair(null, null)
                                }

                                val serialized = decoded.component1()
                                val extraBytes = decoded.component2()
                                if (serialized != null && serialized.isNotBlank()) {
                                    // mediaType picks the PinBase subclass to parse into; an
                                    // unrecognised code leaves pinnedData null.
                                    val mediaClass = when (pinned.mediaType) {
                                        "a" -> PinAlert::class.java
                                        "i" -> PinImage::class.java
                                        "l" -> PinLocation::class.java
                                        "m" -> PinAudio::class.java
                                        "t" -> PinText::class.java
                                        else -> null
                                    }

                                    pinnedData = if (mediaClass != null) {
                                        try {
                                            SharedJsonSerializer.instance.fromJson(
                                                serialized,
                                                mediaClass
                                            )
                                        } catch (_: Throwable) {
                                            null
                                        }
                                    } else {
                                        null
                                    }

                                    if (pinnedData != null) {
                                        // Whatever follows the JSON travels with the parsed object
                                        // for the type-specific handling below.
                                        pinnedData.binaryData = extraBytes
                                    }
                                }
                            }
                        }
                    }

                    if (pinnedData != null) {
                        // The author goes in as a ClassedRoleEntry, with a flag that is true when
                        // the author is not the signed-in username.
                        val authorInfo = ClassedRoleEntry(
                            0,
                            pinnedData.author,
                            pinnedData.authorFullName
                        )
                        // One generated id is both the id passed to createMessage and the entry's
                        // itemId.
                        val generatedId = Dependencies.cryptoProvider.get().generateId()
                        messageItem = pinnedData.createMessage(
                            authorInfo,
                            pinnedData.author != account.username,
                            contact,
                            account,
                            generatedId
                        )?.apply {
                            // Copies the server fields onto the new item and marks it read and
                            // private; every seconds value from pinnedData is multiplied by 1000.
                            sender = pinnedData.serverId
                            val entry = this as BaseEntry
                            entry.itemId = generatedId
                            entry.channelId = pinnedData.uumid
                            read = true
                            entry.isLocal = contact.isInitialized
                            entry.position = pinnedData.dispatchCallId
                            entry.label = pinnedData.authorFullName
                            setEntryTime(contact, pinnedData.recordingId)
                            isPrivate = true
                            setRecipientCount(pinnedData.recipients)
                            hash = pinnedData.emergencyId
                            entry.timestamp = pinnedData.timestamp * 1000L
                            setStatus(0, pinnedData.ts * 1000L)
                        }
                    }

                    // Only an item built from fetched data gets here; it is written to the store
                    // before type-specific content is attached.
                    messageItem?.let { store.markItemRead(it) }
                    if (messageItem != null) {
                        // Type codes other than 1 and 8 get no extra content.
                        when (messageItem.getType()) {
                            1 -> {
                                val bytes = pinnedData?.binaryData
                                // Type 1 content is attached only when the payload parsed as
                                // PinAudio and carried trailing bytes.
                                val audio = pinnedData as? PinAudio
                                if (bytes != null && audio != null) {
                                    // Audio payload is a sequence of 4-byte length-prefixed frames
                                    val segments = ArrayList<ByteArray>()
                                    // Sizes are read big-endian: bytes 0,0,0,2,x,y,0,0,0,0 give
                                    // one frame xy, then the zero size stops the walk.
                                    var offset = 0
                                    do {
                                        val nextOffset = offset + 4
                                        try {
                                            val size =
                                                ByteBuffer.wrap(
                                                    bytes.copyOfRange(
                                                        offset,
                                                        nextOffset
                                                    )
                                                ).getInt()
                                            if (size == 0) {
                                                break
                                            }
                                            val frameEnd = nextOffset + size
                                            segments.add(
                                                bytes.copyOfRange(
                                                    nextOffset,
                                                    frameEnd
                                                )
                                            )
                                            offset = frameEnd
                                        } catch (_: Throwable) {
                                            // A truncated size or frame ends the walk and keeps
                                            // the frames already read.
                                            break
                                        }
                                    } while (offset < bytes.size)

                                    // Each frame gets an equal share of the total: duration 900
                                    // over 3 frames gives 300, and no frames gives 0.
                                    val duration =
                                        if (segments.isEmpty()) 0 else audio.duration / segments.size
                                    val decodeKey =
                                        cryptoService.decode(audio.language)
                                    val historyItem = messageItem
                                    // Content is applied only to HistoryItem instances, but the
                                    // item is requeued either way.
                                    if (historyItem is HistoryItem) {
                                        historyItem.applyContent(
                                            audio.codec,
                                            decodeKey,
                                            segments,
                                            duration
                                        )
                                    }
                                    store.requeueItem(messageItem, false)
                                }
                            }

                            // Type 8 hands the raw trailing bytes to addEvents unparsed.
                            8 -> {
                                val locationBytes = pinnedData?.binaryData
                                if (locationBytes != null) {
                                    store.addEvents(messageItem, null, locationBytes)
                                }
                            }
                        }
                    }
                }

                // Runs for found and fetched items alike; an entry without pinnedBy is still
                // returned, but its pin data and exposure are not set here.
                pinned.pinnedBy?.let { pinnedBy ->
                    messageItem?.setPinnedData(
                        PinnedStoredData(
                            pinnedBy,
                            (pinned.ts ?: 0L) * 1000L,
                            pinned.uumid
                        )
                    )
                    messageItem?.let { store.setExposed(it, true) }
                }

                // Entries that neither exist locally nor could be built are left out of the
                // result.
                messageItem?.let { result.add(it) }
            }

            // Every stored message of the contact whose uumid is absent from the result loses its
            // pin data and is marked not exposed; returned messages are left alone even if they
            // had no pinnedBy.
            for (contactMessage in contactMessages) {
                if (result.any { it.uumid == contactMessage.uumid }) {
                    continue
                }
                contactMessage.setPinnedData(null)
                store.setExposed(contactMessage, false)
            }

            return result
        }
    }
}
