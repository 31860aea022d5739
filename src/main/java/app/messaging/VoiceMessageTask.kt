package app.messaging

import app.clock.Clock
import app.contacts.ChannelUser
import app.contacts.Contact
import app.contacts.ContactUser

/**
 * Takes in a voice message that [contact] sent, on the session's task queue: it gets an incoming
 * audio row in history under its message id, and the voice alert sounds while the app is in the
 * background ([isIdle]). A message without audio frames, or one queued under an earlier session,
 * is skipped.
 */
class VoiceMessageTask(
    private val userId: String,
    private val handler: ButtonHandler,
    private val contact: Contact,
    private val recipient: String?,
    private val sender: ContactUser?,
    private val frameSize: Int,
    private val sampleRate: Int,
    private val duration: Long,
    private val data: ByteArray,
    private val header: ByteArray,
    private val codec: String?,
    private val messageId: String?,
    private val isIdle: Boolean
) : Runnable {
    override fun run() {
        val messenger = handler.messenger
        if (userId != messenger.getUserId()) return
        if (data.isEmpty() || header.isEmpty() || frameSize <= 0 || sampleRate <= 0) {
            messenger.updateVoiceStatus(messageId, "skipped from $contact (no audio)", false, true)
            return
        }
        val now = Clock.currentTimeMillis()
        messenger.getHistoryStore().addIncomingAudio(
            contact, sender as? ChannelUser, null, recipient, now, messageId, messageId, 0, null
        )
        messenger.updateVoiceStatus(
            messageId, "received from $contact (${duration} ms, ${codec ?: "unknown codec"} at $sampleRate Hz, ${data.size} bytes)",
            false, false
        )
        if (isIdle) messenger.getAlerter().alertVoiceMessage(contact)
    }
}
