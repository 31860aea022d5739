package app.channel

/** A channel as the emergency code sees it: blocked, or only listening. */
interface ChannelContact {
    fun isBlocked(): Boolean
    fun isListenOnly(): Boolean
}
