/*
 * Presents an incoming tunnel stream as a message item. Most message fields are fixed at null,
 * zero, false or -1. Only the header, codec, packet duration, AGC flag and priority are set from
 * outside. Whether the app was in the background is sampled once at construction. toString gives a
 * one-line summary of the stream.
 */
package app.session

import android.os.SystemClock
import app.contacts.ChannelUser
import app.contacts.Contact
import app.messages.VoiceInMessage
import audio.TrackProvider
import com.seldezo.ui.ActivityTransitionTracker
import provider.Provider2

class TunnelSession(msgID: Int, tunnel: Contact, private val trackProvider: Provider2<TrackProvider>):
    BaseMessageItem(tunnel) {

    override var header: ByteArray? = null
    @JvmField
    var packetDuration = 0  // packet duration in milliseconds
    var agcUsed = false
    var priority2 = 0

    override var codecId: Int = -1

    init {
        itemId = msgID
    }

    /**
     * Sampled once when the item is created, so later transitions do not change it.
     */
    private val background: Boolean = ActivityTransitionTracker.get().active

    override val isComplete: Boolean
        get() = false

    fun getPacketDuration(): Int {
        return packetDuration
    }

    override fun getTimestamp(): Long {
        return -1
    }

    override val isEncrypted: Boolean
        get() = false

    fun isOutgoing(): Boolean {
        return false
    }

    override val timestamp2: Long
        get() = 0

    override val byteCount: Long
        get() = startTime

    fun isRecent(): Boolean {
        // lastTime must be on the elapsed-realtime clock: a lastTime of 100000 stays recent until
        // the clock passes 145000.
        return lastTime + 45000L > SystemClock.elapsedRealtime()
    }

    override val conversations: ChannelUser?
        get() = null

    override val uumid: String?
        get() = null

    fun getDuration(): Long {
        return 0
    }

    override val uid: String?
        get() = null

    override fun getBackground(): Boolean {
        return background
    }

    override val language: String?
        get() = null

    override fun getType(): Int {
        return 1
    }

    fun getSenderName(): String? {
        return null
    }

    override fun getAuthor(): ChannelUser? {
        return null
    }

    fun getSize(): Long {
        return 0
    }

    fun getText(): String {
        return label ?: ""
    }

    fun getDescription(): String? {
        return null
    }

    override fun getPriority(): Int {
        return priority2
    }

    override fun toString(): String {
        val b = StringBuilder()
        // The prefix depends only on whether key is set.
        if (key != null) {
            b.append("encrypted ")
        } else {
            b.append("unencrypted ")
        }
        b.append("tunnel in [").append(id).append("] from ").append(owner).append(" (")
        // The track name is looked up from the provider each time the string is built.
        b.append(trackProvider.get().getTrackName(position)).append(", ")
        // The packet rate uses integer division: 20 ms gives 50, 60 ms gives 16, and an unset
        // duration of 0 prints 0 instead of dividing by zero.
        b.append(if (packetDuration > 0) 1000 / packetDuration else 0).append(" packets/second)")
        return b.toString()
    }

    override val isAgcUsed: Boolean
        get() = agcUsed

    /** A tunnel item is ordered by when it was created, on the elapsed-realtime clock. */
    override fun getSequence(): Long = startTime

    /**
     * The label serves as the content and, through getText, as the text, where null becomes empty.
     */
    override fun getContent(): String? = label

    /** A tunnel stream is kept in no history, so it is known by its tunnel id. */
    override fun getHistoryId(): String = tunnelId.toString()
}
