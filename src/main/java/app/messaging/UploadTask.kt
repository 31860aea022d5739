/*
 * Continues an image send after the small upload finishes, but only if the contact is still active
 * and the user is unchanged. A successful upload stores the returned key and server list in
 * history and store. It then either sends the media message and starts the large upload with
 * LargeUploadTask, or, if now offline, marks the upload failed with -1 and requeues. A failed
 * small upload marks the entry failed with 0 and requeues.
 */
package app.messaging

import app.contacts.ChannelUser
import app.contacts.Contact
import app.history3.MessageItem
import app.messages.ImageUploadResult
import app.upload.LargeUploadTask

class UploadTask(
    val environment: MessageSender,
    val contact: Contact,
    val session: String,
    val upload: ImageUploadResult,
    val item: MessageItem?,
    val messageId: String,
    val messageUuid: String?,
    val source: String?,
    val sentAt: Long,
    val deadlineAt: Long,
    val role: String?,
    val author: ChannelUser?,
    val uuid: String?,
    val salt: ByteArray?
) : Runnable {
    override fun run() {
        val service = environment.environment
        val resolvedContact = service.getHistoryStore().resolveContact(contact)
        // If any of these checks fails, nothing is updated.
        if (resolvedContact != null && resolvedContact.isActive() && session == service.getUserId()) {
            val store = service.getMessageStore()
            if (upload.isSuccessful()) {
                val url = upload.getKey()
                val offset = upload.getServers()
                service.logImageStatus(url, "uploaded small", false, false)
                // messageId holds the history item id passed by SessionSendTask, and uuid holds
                // the uumid generated there.
                service.getHistory().updateAttachment(resolvedContact, messageId, offset, url, messageUuid, 2)
                if (item != null && store != null) {
                    store.updateServerAddresses(item, offset, url, messageUuid, 2)
                }
                if (!service.isOnline()) {
                    item?.setUploading(false)
                    service.getHistory().markUploadFailed(resolvedContact, messageId, false, -1)
                    if (item != null && store != null) {
                        store.requeueTransfer(item, false, -1, true)
                    }
                } else {
                    val userName = author?.getName()
                    environment.sendMedia(contact, item, messageId, offset, url, source, sentAt, deadlineAt, messageUuid, false, role, userName, uuid)
                    service.logImageStatus(url, "uploading large", false, false)
                    // The large upload is built from the salt bytes plus the server list and key
                    // of the small upload; a null command ends the chain here.
                    val largeUpload = service.createImageUploadNetworkCommand(salt, messageUuid, offset, url)
                    if (largeUpload != null) {
                        largeUpload.whenDone(service.getTaskRunner().get(), LargeUploadTask(environment, item, session, largeUpload, url.orEmpty(), contact, messageId))
                    }
                }
            } else {
                item?.setUploading(false)
                service.logImageStatus(null, "failed to upload small", false, true)
                // The entry is marked failed only if history holds it.
                if (service.getHistory().findByHistoryId(resolvedContact, messageId) != null) {
                    service.getHistory().markUploadFailed(resolvedContact, messageId, false, 0)
                }
                if (item != null && store != null) {
                    store.requeueTransfer(item, false, 0, true)
                }
            }
        }
    }
}
