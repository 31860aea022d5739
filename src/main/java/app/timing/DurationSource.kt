package app.timing

import app.history3.MessageItem

/** Gives the playing duration of a message, polled while it plays; null once it has stopped. */
fun interface DurationSource {
    fun next(message: MessageItem): Long?
}
