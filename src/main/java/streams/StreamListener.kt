package streams

/**
 * Takes the packets of incoming streams: a stream is offered first, and only an accepted one
 * hands on its packets (the encoded bytes, their size, and the items the packet carries).
 */
interface StreamListener {
    fun accepts(stream: IncomingStream): Boolean

    fun onPacket(stream: IncomingStream, data: ByteArray, size: Int, list: List<*>)
}
