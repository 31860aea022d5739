package app.messaging

import app.channel.Channel
import app.contacts.Group2
import app.history5.TextMessage
import app.messages.ChannelAlertRequest
import app.messages.SendCallback
import app.session.AbstractConnectionLoop

/**
 * Completes a channel alert send once its request is done, as SendReceiptTask completes a text: a
 * sent alert gets its recipient count and send time, is stored and goes into history with its
 * level, and the callback hears onSent; otherwise the callback hears onFailure, flagged when
 * nobody could receive it. Results that arrive under an earlier session still complete the
 * callback but record nothing.
 */
class ChannelAlertCallback(
    @JvmField val request: ChannelAlertRequest,
    @JvmField val callback: SendCallback?,
    @JvmField val channel: Group2,
    @JvmField val alert: TextMessage,
    @JvmField val contact: Channel,
    @JvmField val handler: ButtonHandler,
    @JvmField val sentAt: Long,
    @JvmField val text: String?,
    @JvmField val level: Int
) : Runnable {
    override fun run() {
        val messenger = handler.messenger
        if (request.isDone()) {
            val recipients = request.count
            alert.recipientCount = recipients
            alert.updateSentTime(contact, request.createdTime)
            messenger.updateMessageStatus(alert.getMessageId(), "sent to $contact ($recipients recipients)", false, false)
            messenger.getMessageStore()?.insert(alert)
            messenger.getNotificationManager().addOutgoingTextWithLevel(contact, sentAt, text, alert.getMessageId(), level, recipients)
            callback?.onSent(recipients)
        } else {
            val error = (request as? AbstractConnectionLoop)?.errorMessage ?: ""
            messenger.updateMessageStatus(alert.getMessageId(), "failed to send to $contact ($error)", false, true)
            callback?.onFailure(error == "no recipient")
        }
    }
}
