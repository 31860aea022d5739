package app.net

import android.os.SystemClock
import app.ui.AppServices
import app.ui.LogSink

/**
 * The keep-alive bookkeeping of a supernode connection: the send times of the keep-alives that
 * still wait for an ack, when data last came in, the interval that the server allows and the one
 * that sleep asks for.
 */
class KeepAliveTimer {
    /** Send times of unacknowledged keep-alives, oldest first. */
    @JvmField
    var pendingSends: java.util.ArrayDeque<Long> = java.util.ArrayDeque()

    /** When data last came in while an ack was awaited; 0 when nothing has come in yet. */
    @JvmField
    var lastSent: Long = 0

    /** The longest interval that the server allows between keep-alives. */
    @JvmField
    var serverMaxInterval: Long = 120000L

    /** The round trip of the last acknowledged keep-alive, in ms. */
    @JvmField
    var lastRoundTrip: Int = 0

    /** The interval that sleep asked for; 0 when none. */
    private var requestedInterval: Long = 0

    val logger: LogSink
        get() = AppServices.logger

    /** Asks for a longer interval while sleeping; 0 goes back to the server's interval. */
    fun updateInterval(interval: Long) {
        requestedInterval = interval
    }

    /** The interval to wait before the next keep-alive: never shorter than the server's. */
    fun getInterval(): Long =
        if (requestedInterval > 0) Math.max(serverMaxInterval, requestedInterval) else serverMaxInterval

    /** Records that the keep-alive with the given id has just been sent. */
    fun sendKeepAlive(id: String) {
        pendingSends.addLast(SystemClock.elapsedRealtime())
        logger.debug("(SERVER) Sent snka $id")
    }

    /** Records the ack of the oldest pending keep-alive and its round trip. */
    fun onAckReceived() {
        val sentAt = pendingSends.pollFirst() ?: return
        lastRoundTrip = (SystemClock.elapsedRealtime() - sentAt).toInt()
    }
}
