package app.upload

import app.contacts.Contact
import app.history3.MessageItem
import app.messages.ImageUploadResult
import app.messaging.MessageSender

/**
 * Runs when the large image upload of a sent image message has finished. Like the small upload
 * it does nothing when the contact is gone or inactive or the session changed; a failed upload
 * marks the message failed, a finished one ends its uploading state.
 */
class LargeUploadTask(
    val environment: MessageSender,
    val item: MessageItem?,
    val session: String,
    val upload: ImageUploadResult,
    val url: String,
    val contact: Contact,
    val messageId: String,
) : Runnable {
    override fun run() {
        val service = environment.environment
        val resolvedContact = service.getHistoryStore().resolveContact(contact)
        if (resolvedContact == null || !resolvedContact.isActive() || session != service.getUserId()) {
            return
        }
        if (upload.isSuccessful()) {
            service.logImageStatus(url, "uploaded large", false, false)
            item?.setUploading(false)
        } else {
            service.logImageStatus(url, "large upload failed", false, false)
            item?.setUploading(false)
            service.getHistory().markUploadFailed(resolvedContact, messageId, false, -1)
            val store = service.getMessageStore()
            if (item != null && store != null) {
                store.requeueTransfer(item, false, -1, true)
            }
        }
    }
}
