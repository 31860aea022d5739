/*
 * Implements Transmitter by forwarding each call, with its arguments in the same order, to a
 * PictureCache created with the session, and returns whatever that cache returns. No state of its
 * own is kept, so running state, volume and sending all reflect the delegate.
 */
package app.account

import app.account3.AccountListener
import app.clock.LoadRequest
import app.clock.MessageRecord
import app.profile.Profile
import app.sharing.ContactImageCallback
import app.sharing.Transmitter

class ForwardingSession : Transmitter {
    /**
     * Public through JvmField, so callers can also reach the same cache directly, bypassing the
     * Transmitter interface.
     */
    @JvmField
    val delegate = PictureCache()

    override fun start() = delegate.start()

    override fun setVolume(volume: Int) = delegate.setVolume(volume)

    override fun close() = delegate.close()

    override fun sendText(channel: String?, recipientUid: String?, fileId: Int, payloadTypeClockShared: Long) =
        delegate.sendText(channel, recipientUid, fileId, payloadTypeClockShared)

    override fun sendMessage(
        channel: String?,
        recipientUid: String?,
        fileId: Int,
        payloadTypeClockShared: Long,
        text: String?,
        priority: ContactImageCallback?,
        owner: Any?,
        requestPriority: LoadRequest?
    ): AccountListener? = delegate.sendMessage(channel, recipientUid, fileId, payloadTypeClockShared, text, priority, owner, requestPriority)

    override fun sendBytes(channel: String?, recipientUid: String?, fileId: Int, payloadTypeClockShared: Long, data: ByteArray?) =
        delegate.sendBytes(channel, recipientUid, fileId, payloadTypeClockShared, data)

    override fun drawFrame(record: MessageRecord, light: Int, data0: Int, data1: Int, highlighted: Boolean, mixColor: Int) =
        delegate.drawFrame(record, light, data0, data1, highlighted, mixColor)

    /**
     * Reports the delegate's running state; start and close change only the delegate.
     */
    override fun isRunning(): Boolean = delegate.isRunning()

    override fun sendStatus(channel: String?, recipientUid: String?, fileId: Int) =
        delegate.sendStatus(channel, recipientUid, fileId)

    override fun sendRequest(
        profile: Profile?,
        recipientUid: String,
        priority: ContactImageCallback?,
        owner: Any?,
        requestPriority: LoadRequest?
    ): AccountListener? = delegate.sendRequest(profile, recipientUid, priority, owner, requestPriority)
}
