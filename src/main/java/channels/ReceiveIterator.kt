package channels

/** The iterator over the elements that a channel receives; the coroutine library defines it. */
typealias ReceiveIterator = kotlinx.coroutines.channels.ChannelIterator<Any?>
