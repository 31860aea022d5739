package app.messaging

import app.clock.Clock
import app.contacts.Contact
import app.contacts.ContactRepository
import app.history3.MessageItem
import app.history3.MessageStore
import app.messages.ServiceClient
import app.net.ClientSession

/**
 * Completes an image download for a received message. A download that got its image is logged;
 * any other ends like a message without ids: logged as failed, with status 1 in recents and on
 * the stored history item, and a change notification for groups.
 */
internal class ContactDownloadTask(
    private val history: MessageStore?,
    private val environment: ServiceClient,
    private val accountId: String?,
    private val contacts: ContactRepository,
    private val contact: Contact,
    private val job: ImageDownloadRequest,
    private val response: MessageItem?,
    private val messageKey: String?,
    private val messageId: String?,
    private val isGroup: Boolean,
    private val isThumbnail: Boolean,
    private val session: ClientSession
) : Runnable {
    override fun run() {
        val downloaded = if (isThumbnail) job.thumbDownloaded else job.fullDownloaded
        if (downloaded) {
            environment.logImageStatus(messageKey, if (isThumbnail) "downloaded small" else "downloaded large", false, false)
            return
        }
        environment.logImageStatus(messageKey, if (job.notFound) "failed (not found)" else "failed", false, true)
        val now = Clock.now()
        environment.getHistory().updateDelivery(contact, messageId, 1, now)
        if (history != null && response != null) {
            history.updateStatus(response, 1, now)
        }
        if (isGroup) {
            environment.notifyChanged()
        }
    }
}
