/*
 * Loads image bytes over HTTP and either starts or fails the download of a contact's image
 * message. Each provider is read at call time, so every call uses the client, HTTP client and
 * environment that the providers supply then. uploadImage takes the image's keys from the stored
 * history item when one is given, and otherwise from the incoming message. It then either starts
 * an ImageDownloadRequest together with a ContactDownloadTask, or marks the image failed in
 * status, recents and history.
 */
package app.messaging

import com.seldezo.ui.HttpClientFactory
import app.contacts.Contact
import app.contacts.ContactManager
import contacts.Profile
import history.ImageItem
import inject.Provider
import app.messages.ImageLoader
import messaging.ImageMessage
import model.SenderProfile
import net.Client
import app.net.HttpClient
import app.session.CallbackAdapter
import text.StringUtils
import app.clock.Clock

class ContactMessageSender(
    environmentProvider: Provider<Client>,
    httpClientProvider: HttpClientFactory,
    contactManagerProvider: Provider<ContactManager>,
) : ImageLoader {

    @JvmField
    val environmentProvider: Provider<Client>

    @JvmField
    val httpClientProvider: HttpClientFactory

    @JvmField
    val contactManagerProvider: Provider<ContactManager>

    init {
        this.environmentProvider = environmentProvider
        this.httpClientProvider = httpClientProvider
        this.contactManagerProvider = contactManagerProvider
    }

    /**
     * The factory's client must be an HttpClient, or the cast throws. onComplete reaches the
     * caller through a CallbackAdapter, which is set as the client's listener before the request
     * is sent.
     */
    override fun loadImageBytes(url: CharSequence, onComplete: (ByteArray?) -> Unit) {
        val httpClient = httpClientProvider.get() as HttpClient
        val callbackListener = CallbackAdapter(onComplete, 1)
        httpClient.setListener(callbackListener)
        val str = url.toString()
        httpClient.sendFile(str, null, true, true, null)
    }

    /**
     * The history item wins when both it and the message are given. With neither, only imageId
     * survives, so messageKey is null and the failure branch runs.
     */
    override fun uploadImage(
        image: ImageMessage?,
        contact: Contact,
        response: ImageItem?,
        isThumbnail: Boolean,
        imageId: String?,
        isGroup: Boolean
    ) {
        val app = environmentProvider.get()
        val environment = app.environment()
        val history = environment.history()
        val accountId = environment.accountId()
        val contactSet = environment.contactSet()
        val timestamp: Long
        val duration: Long
        val source: String?
        val contentType: String?
        val mediaIds: Array<String>?
        val messageKey: String?
        val senderProfile: app.contacts.ChannelUser?
        val channel: String?
        val senderName: String?
        val messageId: String?
        if (response != null) {
            timestamp = response.time
            duration = response.duration.toLong()
            source = response.description
            contentType = response.contentType
            // The stored item's own id is used here, so imageId is ignored whenever response is
            // given.
            messageId = response.id
            // Null tags give null mediaIds and take the failure path. Tags of [null, "a"] give
            // ["a"], and an empty list still passes the check below.
            mediaIds = response.tags?.filterNotNull()?.toTypedArray()
            messageKey = response.getFileId()
            senderProfile = response.user
            channel = response.subject
            senderName = response.author
        } else if (image != null) {
            timestamp = image.getTimestamp()
            duration = image.getSize()
            source = image.getSource()
            contentType = image.getContentType()
            messageId = imageId
            mediaIds = image.getUrls()
            messageKey = image.getUrl()
            senderProfile = image.getAuthor()
            channel = image.getSubchannel()
            senderName = image.getAuthor()?.getDisplayName()
        } else {
            timestamp = 0
            duration = 0
            source = null
            contentType = null
            messageId = imageId
            mediaIds = null
            messageKey = null
            senderProfile = null
            channel = null
            senderName = null
        }

        // A download needs all three: a non-empty messageKey, non-null mediaIds and a non-empty
        // messageId.
        if (!StringUtils.isEmpty(messageKey) && mediaIds != null && !StringUtils.isEmpty(messageId)) {
            // The status text tells a thumbnail download (small) from a full-image download
            // (large).
            val downloadingState = if (isThumbnail) "downloading small" else "downloading large"
            environment.updateImageStatus(messageKey, downloadingState, false, false)
            // This sender is passed to the request as its loader. messageKey is non-empty here, so
            // orEmpty only converts the nullable type.
            val imageDownloadJob = ImageDownloadRequest(app, mediaIds, messageKey.orEmpty(), isThumbnail, timestamp, history, environment, accountId, contactSet, contact, isGroup, response, messageId, senderProfile, channel, senderName, source, duration, contentType, this, image)
            // The job starts on the session's task runner. ContactDownloadTask is built around the
            // same job, keys and flags.
            imageDownloadJob.start(environment.getTaskRunner().get(), ContactDownloadTask(history, environment, accountId, contactSet, contact, imageDownloadJob, response, messageKey, messageId, isGroup, isThumbnail, app))
        } else {
            // The failure path passes true as the last status flag, unlike the download path. It
            // sets recents delivery to 1 at the current time and updates history only for a stored
            // item. Group chats also get notifyChanged.
            environment.updateImageStatus(messageKey, "failed (missing an id)", false, true)
            val now = Clock.now()
            environment.recents().updateDelivery(contact, messageId, 1, now)
            if (history != null && response != null) {
                history.updateStatus(response, 1, now)
            }
            if (isGroup) {
                environment.notifyChanged()
            }
        }
    }
}
