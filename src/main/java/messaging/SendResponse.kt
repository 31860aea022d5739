package messaging

/**
 * The server's answer to a sent message: whether it went out, to how many recipients, at what
 * server time, and the error text when it failed.
 */
interface SendResponse {
    fun isSuccess(): Boolean

    fun recipientCount(): Int

    fun time(): Long

    fun error(): String?
}
