package app.channel

import kotlinx.coroutines.channels.Channel

/** Results handed from a producer to a waiting consumer, buffered when nobody waits yet. */
class BufferedChannel {
    private val channel = Channel<ChannelResult>(Channel.BUFFERED)

    suspend fun send(result: ChannelResult) = channel.send(result)

    /** Suspends until the next result arrives. */
    suspend fun receiveResult(): ChannelResult = channel.receive()

    fun close() {
        channel.close()
    }
}
