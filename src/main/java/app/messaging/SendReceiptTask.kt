/*
 * Completes a channel text send once the server responds. On success with recipients, or when the
 * channel accepts none, it records the count and sent time on the message and stores it when a
 * pending store exists. It then logs the outgoing text with the notification manager and calls
 * onSent; every other outcome calls onFailure.
 */
package app.messaging

import contacts.Channel
import app.history5.TextMessage
import app.messages.SendCallback
import messaging.SendResponse
import model.ChannelContact

class SendReceiptTask(
    @JvmField val response: SendResponse,
    @JvmField val callback: SendCallback?,
    @JvmField val channel: Channel,
    @JvmField val item: TextMessage,
    @JvmField val channelContact: ChannelContact,
    @JvmField val sender: MessageSender,
    @JvmField val sentAt: Long,
    @JvmField val content: String,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        val channel = this.channel
        val message = this.item
        val access = this.sender
        val response = this.response

        if (response.isSuccess()) {
            val responseMessage = this.callback
            val status = response.recipientCount()

            // Zero recipients counts as sent only if the channel accepts no recipients; otherwise
            // onFailure(true) is called.
            if (status > 0 || channel.acceptsNoRecipients()) {
                message.recipientCount = status
                message.updateSentTime(this.channelContact, response.time())

                val session = access.environment
                val messageStore = session.getPendingItem()

                if (messageStore != null) {
                    messageStore.insert(message)
                }

                // The history id is read after messageStore.insert, so recents gets any id set by that
                // call.
                val msgId = message.getMessageId()
                session.getNotificationManager().addOutgoingTextWithLevel(this.channelContact, this.sentAt, this.content, msgId, this.kind, status)
                responseMessage?.onSent(status)
            } else responseMessage?.onFailure(true)
        } else {
            val failure = this.callback
            if (failure != null) {
                val reason1 = response.error()
                val reason = reason1 ?: ""

                // The flag is true only for the error "no recipient"; a null error becomes "" and
                // gives false.
                failure.onFailure(reason == "no recipient")
            }
        }
    }
}
