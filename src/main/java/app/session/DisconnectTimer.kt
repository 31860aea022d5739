/*
 * Holds one scheduled auto-disconnect: the bridge timer id, the last activity time and timeout
 * whose sum gives its deadline, and the channel it covers.
 */
package app.session

import app.channel.Channel

class DisconnectTimer {
    @JvmField var timerId: Long = 0L
    @JvmField var lastActivityTime: Long = 0L
    @JvmField var disconnectTimeout: Int = 0
    @JvmField var channel: Channel? = null

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisconnectTimer) return false
        if (timerId != other.timerId) return false
        if (lastActivityTime != other.lastActivityTime) return false
        if (disconnectTimeout != other.disconnectTimeout) return false
        if (channel != other.channel) return false
        return true
    }

    /**
     * Uses the usual multiply-by-31 mix of all four fields; a null channel contributes 0 through
     * Kotlin's nullable hashCode.
     */
    public override fun hashCode(): Int {
        var result = timerId.hashCode()
        result = result * 31
        result = result + java.lang.Long.hashCode(lastActivityTime)
        result = result * 31
        result = result + disconnectTimeout
        result = result * 31
        return result + channel.hashCode()
    }

    public override fun toString(): String {
        return "Timer(timerId=" + timerId + ", lastActivityTime=" + lastActivityTime + ", disconnectTimeout=" + disconnectTimeout + ", channel=" + channel + ")"
    }
}
