package app.messages

import app.net.Worker2

/**
 * A Worker2 reporting whether it finished, the elapsed milliseconds and a status code.
 */
interface VoiceStateEvent : Worker2 {
    val isFinished: Boolean
    val elapsedMs: Long
    val statusCode: Int

    /** Whether the send went through (the request is done). */
    fun isSuccessful(): Boolean = isDone()

    /** The time that the server gave the sent item. */
    fun getTimestamp(): Long = elapsedMs

    /** How many recipients the server reported. */
    fun getRecipientCount(): Int = statusCode

    /** Whether the item went the offline way, to be delivered later. */
    fun isDelivered(): Boolean = isFinished

    /** The error that the server or the connection reported, empty or null on success. */
    fun getError(): String? = getName3()
}
