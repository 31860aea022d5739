/*
 * Downloads a message image from a list of server addresses, first the thumbnail when isThumbnail
 * is set and then the full image, inside the connection loop supplied by AbstractConnectionLoop.
 * The constructor builds one address queue per phase and queues the first request; each failure
 * queues the next address of the current phase, and a parsed response either records an error
 * reason and stops the loop or hands the bytes to handleImageData. handleImageData stores them
 * through the host's notification manager and the message store, and a stored thumbnail moves the
 * request to the full-image phase. phase selects the queue, the timeout and the command serialize2
 * builds.
 */
package app.messaging

import android.os.SystemClock
import app.clock.BoolRef
import app.clock.Clock
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.ContactRepository
import app.history3.MessageItem
import app.history3.MessageStore
import app.messages.MediaItem
import app.messages.MessageWrapper
import app.messages.ServiceClient
import app.net.ClientSession
import app.net.Connection
import app.net.TcpConnection
import app.photo.ImageUtils
import app.session.AbstractConnectionLoop
import app.session.SendItem
import app.text.toUtf8Bytes
import app.ui.Address2
import com.seldezo.client.recents.RecentItem
import org.json.JSONObject

internal class ImageDownloadRequest(
    session: ClientSession,
    private val messageIds: Array<String>,
    private val fromUser: String,
    private val isThumbnail: Boolean,
    private val timestamp: Long,
    private val network: MessageStore?,
    private val host: ServiceClient,
    private val account: String?,
    private val cache: ContactRepository,
    private val message: Contact,
    private val sendNotification: Boolean,
    private val listener: MessageItem?,
    private val channelId: String?,
    private val location: ChannelUser?,
    private val senderId: String?,
    private val senderName: String?,
    private val groupName: String?,
    private val duration: Long,
    private val mimeType: String?,
    private val dispatcher: ContactMessageSender,
    private val pendingCallback: MediaItem?
) : AbstractConnectionLoop(session) {

    /**
     * The id named in every command serialize2 builds; each address in the queues instead carries
     * a message id.
     */
    private val imageId = fromUser
    private val isRecent: Boolean
    // Phase 0 fetches the thumbnail, phase 1 the full image.
    private var phase = if (isThumbnail) 0 else 1
    private val thumbQueue = ArrayList<Address2>()
    private val fullQueue = ArrayList<Address2>()
    private var canRetry = true
    /**
     * Reset when the full phase begins, so the elapsed time in an error reason counts from the
     * current phase.
     */
    private var startTime = SystemClock.elapsedRealtime()

    var notFound: Boolean = false
    var thumbDownloaded: Boolean = false
    var fullDownloaded: Boolean = false

    init {
        val msgTime = Clock.now() - timestamp
        // Example: a message stamped 300000 ms before Clock.now() is recent, one stamped 700000 ms
        // earlier is not; recency lengthens the full-image timeout and can set the wait flag.
        isRecent = msgTime <= 600000L

        val pref = session.preferences
        val pathEntry = pref.getAddress()

        // Each message id becomes one address, using the secure flag and label from the session's
        // preferred address.
        for (id in messageIds) {
            if (isThumbnail) {
                thumbQueue.add(Address2(id, pathEntry.secure, pathEntry.label))
            }
            fullQueue.add(Address2(id, pathEntry.secure, pathEntry.label))
        }

        // Queues the first address of the starting phase; returns false without queueing when
        // requests is null.
        enqueueNext()
    }

    override fun onResponseParsed(item: SendItem) {
        val extra = item.response
        val elapsed = (SystemClock.elapsedRealtime() - startTime).toInt()
        var reason: String?

        if (extra != null) {
            if (extra.contentType == 0) {
                reason = try {
                    val text = extra.tag
                    // A null tag parses as an empty string, which JSONObject rejects, giving
                    // "can't parse"; a reply without an error key yields an empty but non-null
                    // reason that still stops the loop.
                    val jsonObj = JSONObject(text ?: "")
                    val errorMsg = jsonObj.optString("error", "")
                    notFound = errorMsg.equals("not found", true)
                    errorMsg
                } catch (e: Throwable) {
                    "can't parse"
                }
            } else {
                val data = extra.payload
                if (data == null || data.isEmpty()) {
                    reason = "empty"
                } else {
                    if (phase == 0) {
                        thumbDownloaded = true
                        // A stored thumbnail with retry still allowed starts the full phase and,
                        // if an address was queued, clears stopped and finished so the loop goes
                        // on; a refused thumbnail disables retry, which lets isDone finish without
                        // the full image.
                        if (handleImageData(data, false) && canRetry) {
                            startTime = SystemClock.elapsedRealtime()
                            phase++
                            if (enqueueNext()) {
                                stopped = false
                                finished = false
                            }
                        } else {
                            canRetry = false
                        }
                    } else {
                        fullDownloaded = true
                        handleImageData(data, true)
                    }
                    reason = null
                }
            }
        } else {
            reason = null
        }

        // Example: an empty payload 850 ms after startTime stops the loop with "empty, 850 ms"; an
        // errorMessage set earlier is kept.
        if (reason != null) {
            stopped = true
            reason = "$reason, $elapsed ms"
            if (ImageUtils.isEmpty(errorMessage)) {
                errorMessage = reason
            }
        }
    }

    /**
     * Records only the first failure, then moves on to the next address of the current phase.
     */
    override fun onReadFailed(item: SendItem) {
        if (ImageUtils.isEmpty(errorMessage)) {
            errorMessage = "read error"
        }
        enqueueNext()
    }

    override fun onWriteFailed(item: SendItem) {
        if (ImageUtils.isEmpty(errorMessage)) {
            errorMessage = "send error"
        }
        enqueueNext()
    }

    /**
     * Each call consumes the head of the current phase's queue, so every address is tried at most
     * once; false means nothing was queued.
     */
    fun enqueueNext(): Boolean {
        val queue = requests ?: return false
        val source = if (phase == 0) thumbQueue else fullQueue

        if (source.isEmpty()) {
            return false
        }

        queue.add(SendItem(source[0]))
        source.removeAt(0)
        return true
    }

    fun handleImageData(data: ByteArray?, large: Boolean): Boolean {
        val host = host
        // Nothing is stored unless the host's pending item is this request's store, its user
        // matches account, and the cached contact exists and is dirty.
        if (network !== host.getPendingItem() || account != host.getUserId()) {
            return false
        }

        val cached = cache.findContact(message) ?: return false
        if (!cached.isDirty()) {
            return false
        }

        val isFile = sendNotification
        val fromUserVal = fromUser
        val channel = channelId
        val l = listener

        if (!large) {
            host.updateFileStatus(fromUserVal, "downloaded small, downloading large", isFile, false)

            val transferFlag = BoolRef(false)
            val chatNotification = host.getNotificationManager().findByServerId(message, fromUserVal)
            val idsToStore = messageIds
            val loc = location

            // A recent item is added only when the notification manager has none for this server
            // id.
            if (chatNotification == null) {
                val recentItem = RecentItem(8, message.getId(), timestamp, true, null, message.type, message.name,
                    l?.id ?: "", channel ?: "")
                recentItem.user = loc
                recentItem.subchannel = senderId
                recentItem.authorName = senderName
                recentItem.servers = idsToStore
                recentItem.sid = fromUserVal
                recentItem.source = groupName
                recentItem.tts = duration
                recentItem.time = Clock.now()
                recentItem.contact = message
                host.getNotificationManager().add(recentItem, existed = transferFlag)
            }

            host.getNotificationManager().updateUploadStatus(message, channelId, idsToStore, fromUser, mimeType, 2, 0)
            host.getNotificationManager().setImageData(cached, channelId, false, data)
            if (network != null && l != null) {
                network.updateThumbnails(l, data, null)
                network.updateTransferred(l, 2)
            }

            // The add may set transferFlag, and the steps below run only while it stays false.
            if (!transferFlag.value) {
                if (l != null) {
                    (dispatcher.contactManagerProvider.get() as ContactManager).canReceive(cached, l)
                }

                // When sendNotification is set, the swipe call and the event post are skipped.
                if (!isFile) {
                    if (host.isOnline() && !cached.isConnected()) {
                        host.getSettings()?.onSwiped(cached, loc)
                    }
                    pendingCallback?.let {
                        host.getEventBus().post(MessageWrapper(it, channel, 148))
                    }
                }
            }
        } else {
            host.updateFileStatus(fromUserVal, "downloaded large", isFile, false)
            host.getNotificationManager().setImageData(cached, channel, true, data)
            host.getNotificationManager().updateTransferred(cached, channel, 1)
            if (network != null && l != null) {
                network.updateThumbnails(l, null, data)
                network.updateTransferred(l, 1)
            }
        }

        return true
    }

    /**
     * Example: isThumbnail false, canRetry true, fullDownloaded false gives false; once the full
     * image arrives, or retry is disabled, it gives true.
     */
    override fun isDone(): Boolean {
        return (!isThumbnail || thumbDownloaded) && (!canRetry || fullDownloaded)
    }

    override fun usesTcp() = false

    override fun createConnection(item: SendItem): Connection = TcpConnection()

    override fun onConnectFailed(item: SendItem) {
        if (ImageUtils.isEmpty(errorMessage)) {
            errorMessage = "connect error"
        }
        enqueueNext()
    }

    /**
     * Thumbnails get 30000 ms; the full image gets 120000 ms for a recent message and 60000 ms
     * otherwise.
     */
    override fun getTimeout() = when (phase) {
        0 -> 30000
        else -> if (isRecent) 120000 else 60000
    }

    override fun serialize2(item: SendItem): ByteArray? {
        val request = item.request ?: return null
        val isFullPhase = phase != 0
        // The JSON body names the phase's command, quotes imageId, and sets wait to true only for
        // a recent message's full image.
        val action = if (isFullPhase) "download_image" else "download_image_thumb"
        return com.facebook.internal.j0_2.J(
            false,
            "{\"command\":\"$action\",\"id\":${JSONObject.quote(imageId)},\"wait\":${isFullPhase && isRecent}}".toUtf8Bytes(),
            username,
            request.address,
            request.name,
            true,
            endpoint,
            null,
            null,
            null,
            false,
            context.callState
        )
    }
}
