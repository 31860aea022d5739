package app.channel

/** The outcome that a BufferedChannel delivers: a value, or the error that replaced it. */
class ChannelResult(@JvmField val value: Any?, @JvmField val error: Throwable?) {
    val isSuccess: Boolean get() = error == null
}
