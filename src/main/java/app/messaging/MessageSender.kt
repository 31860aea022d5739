/*
 * Starts outgoing media, text and transcription sends and hands each request to the environment's
 * task runner together with a completion task. Each send captures the pending conversation and the
 * user id; the completion task compares them again before applying the result. When the contact is
 * selected, a request is created and scheduled. Otherwise nothing is sent: a failure status is
 * written unless sendAlways is set, the item goes back onto the contact when there is a
 * conversation and an item, and sendAlways stops playback.
 */
package app.messaging

import app.contacts.Contact
import app.contacts.ContactDetails
import app.contacts.ContactItem
import app.event.ContactFlagMessage
import app.history3.MessageItem
import app.history5.TextMessage
import app.messages.BaseEntryRef
import app.messages.SendCallback
import app.messages.ServiceClient
import app.photo.ImageUtils

/**
 * Sends outgoing items through the environment and records their delivery state.
 */
class MessageSender(
    val environment: ServiceClient,
    // Every variant is set up the same way.
    variant: Int
) {
    /**
     * Every field comes from item when one is given and from the loose parameters otherwise. The
     * attachment is the exception: it falls back to url whenever item's uumid is null, even when
     * an item is present.
     */
    fun sendMedia(
        pCont: Contact, item: MessageItem?,
        msgId: String?, tagSet: Array<String>?, address: String?, content: String?, creTime: Long,
        sentTime: Long, contType: String?, sendAlways: Boolean,
        details: String?, disconnect: String?, url: String?
    ) {
        val env = environment
        val conversation = env.getPendingItem()
        val sess = env.getUserId()
        val mId = if (item != null) item.id else msgId
        val tags = if (item != null) item.tags else tagSet
        val addr = if (item != null) item.getFileId() else address
        val body = if (item != null) item.description else content
        val cTime = if (item != null) item.time else creTime
        val created = if (item != null) item.createdAt else sentTime
        val cType = if (item != null) item.contentType else contType
        val cached = if (item != null) item.subject else details
        val disposition = if (item != null) item.author else disconnect
        val attachment = item?.uumid ?: url

        // There are three outcomes. With tags and a non-empty file address, the upload is
        // attempted. Without them, sendAlways marks the upload failed and requeues the transfer,
        // while a normal send records delivery status 1 and posts a ContactFlagMessage with flag
        // 8.
        if ((tags != null) && !ImageUtils.isEmpty(addr)) {
            env.updateFileStatus(addr, "sending", sendAlways, false)
            if (pCont.isSelected()) {
                val r = environment.createVoiceMessage(
                    pCont, tags.filterNotNull().toTypedArray(), addr, body, cTime,
                    created, cType, cached, disposition, attachment)
                // createVoiceMessage may return null; then nothing is scheduled and the file
                // status stays at "sending".
                r?.schedule(env.getTaskRunner().get(), MediaSendTask(
                    conversation, this, sess, pCont,
                    r, mId.orEmpty(), item, addr, sendAlways, cTime, attachment))
            } else {
                if (!sendAlways)
                    env.updateFileStatus(addr, "failed to send (no locations)", false, true)
                if ((conversation != null) && (item != null))
                    pCont.addItem(item)
                if (sendAlways) env.stopPlayback()
            }
        } else if (sendAlways) {
            env.updateFileStatus(addr, "failed to send (no server id and address)", true, true)
            env.getNotificationManager().markUploadFailed(pCont, mId, true, 0)
            if ((conversation != null) && (item != null))
                conversation.requeueTransfer(item, true, 0, true)
            env.stopPlayback()
        } else {
            env.updateFileStatus(addr, "failed to send (missing an id)", false, true)
            val now = env.getTime().now()
            env.getNotificationManager().updateDelivery(pCont, mId, 1, now)
            env.getEventBus().post(ContactFlagMessage(8, pCont, false))
            if (conversation != null && item != null)
                conversation.updateStatus(item, 1, now)
        }
    }

    fun sendMessage(
        pCont: ContactItem, item: TextMessage,
        chat: String?, data: SendCallback?, creTime: Long, details: String?,
        disconnect: String?, sendAlways: Boolean
    ) {
        val env = environment
        val conversation = env.getPendingItem()
        val sess = env.getUserId()
        val mId = item.itemId
        val content = item.text
        // The address falls back to disconnect when the item carries none.
        val add = item.address ?: disconnect
        val cTime = item.getTimestamp()
        // The status is set to "sending" before the selection check, so an unselected contact
        // briefly shows "sending" before the failure text.
        env.updateMessageStatus(mId, "sending", sendAlways, false)
        // dash becomes the task's hasCallback. Example: with no conversation, dash is true, the
        // task reports to data when it finishes, and the call below is skipped. With a
        // conversation, dash is false and data.onSent(1) is called right here, before the send has
        // completed.
        val dash = conversation == null
        if (pCont.isSelected()) {
            val r = environment.createOutgoingMessage(pCont, content, mId, cTime, add, sendAlways)
            if (r != null)
                // Passing kind 0 as the last argument selects the text-message branch of
                // SendTask.run.
                r.schedule(env.getTaskRunner().get(), SendTask(
                    item, conversation, this, sess,
                    pCont, r, mId, sendAlways, cTime, add, dash, data, 0))
        } else {
            if (!sendAlways) env.updateMessageStatus(mId, "failed to send (no locations)", false, true)
            item.isRead = false
            if (conversation != null)
                pCont.addItem(item)
            if (sendAlways) env.stopPlayback()
        }
        if (!dash && (data != null))
            data.onSent(1)
    }

    /**
     * Missing item fields fall back to details for the id, conText for the text, disconnect for
     * the attachment and creTime for the time. The request is scheduled through the SendTask
     * constructor that fixes kind 2.
     */
    fun sendText(
        pCont: ContactItem, item: MessageItem?,
        conText: String?, data: BaseEntryRef?, creTime: Long, details: String?,
        disconnect: String?, sendAlways: Boolean
    ) {
        val env = environment
        val conversation = env.getPendingItem()
        val sess = env.getUserId()
        val mId = if (item != null) item.id else details
        val content = if (item != null) item.text else conText
        val attachment = item?.uumid ?: disconnect
        val cTime = if (item != null) item.time else creTime
        env.updateTranscriptionStatus(mId, "sending", sendAlways, false)
        // handled is true when either the conversation or the item is missing. Then the task calls
        // data on completion; otherwise data.onSent() fires immediately below. Example:
        // conversation present and item null gives handled = true, so the callback waits for the
        // task.
        val handled = (conversation == null) || (item == null)
        if (pCont.isSelected()) {
            // The contact must be a ContactDetails here, and the returned command is scheduled
            // without a null check.
            val r = environment.createMessageCommand(pCont as ContactDetails, content, mId, cTime, attachment, sendAlways)
            r.schedule(env.getTaskRunner().get(), SendTask(
                item, conversation, this, sess,
                pCont, mId, r, sendAlways, cTime, attachment, handled, data))
        } else {
            if (!sendAlways) {
                env.updateTranscriptionStatus(mId, "failed to send (no locations)", false, true)
                // Without an item there is no conversation entry to update, so the failure is
                // recorded only as delivery status 1 on the notification.
                if (item == null)
                    env.getNotificationManager().updateDelivery(pCont, mId, 1, env.getTime().now())
            }
            if (item != null)
                item.setRead(false)
            if (conversation != null && (item != null))
                pCont.addItem(item)
            if (sendAlways) env.stopPlayback()
        }
        if (!handled && (data != null))
            data.onSent()
    }
}
