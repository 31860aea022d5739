package streams

/** An audio stream that arrives from the server, from one sender on one channel. */
interface IncomingStream {
    val sender: String
    val channel: String
}
