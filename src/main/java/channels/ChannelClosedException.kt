package channels

/** Thrown when a closed channel is received from; the coroutine library defines it. */
typealias ChannelClosedException = kotlinx.coroutines.channels.ClosedReceiveChannelException
