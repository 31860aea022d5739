package app.messages

import app.account2.ButtonType
import app.account2.Account2
import app.contacts.Contact

/**
 * An outgoing voice session: what it records, where it came from and where it stands.
 */
interface ChatItem {
    val isStopped: Boolean
    val isConnecting: Boolean
    val isConnected: Boolean
    val isReady: Boolean
    val isFinished: Boolean

    fun getAudioLevel(): Int
    fun getElapsedMs(): Int
    /** The stored message; the same member as VoiceOutStream.message. */
    val message: app.history3.MessageItem
    /** The emergency that the stored message belongs to, if any. */
    fun emergencyId(): String? = message.emergencyId
    fun getSource(): ButtonType
    fun getOrigin(): Account2?
    /** The contact that the session is sent to. */
    fun getOwner(): Contact?

    /** The label (subchannel) that the recording is sent under, or null. */
    fun getLabel(): String?

    /** The one channel user that the recording is sent to, or null for the whole channel. */
    fun getPlan(): app.contacts.ChannelUser?
    /** The contact and the audio level (getAudioLevel), under the names that the overlays read. */
    fun contact(): Contact? = getOwner()
    fun status(): Int = getAudioLevel()
    fun getHistoryId(): String?
    fun getTimeoutMs(): Long
    fun setTimeoutMs(timeout: Long)
    fun getStopReason(): StopReason
    fun setStopReason(reason: StopReason)

    /** Starts sending; onStarted runs once the session is under way. */
    fun send(onStarted: () -> Unit)
    fun isRelayed(): Boolean
    fun isSameRecipient(contact: Contact?, name: String?): Boolean
    fun addStartListener(listener: (Boolean) -> Unit)
}
