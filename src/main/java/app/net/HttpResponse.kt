package app.net

/**
 * The result of one HTTP exchange: whether it succeeded, the body in chunks (null when empty or
 * not kept), the status code and, on failure, a message.
 */
class HttpResponse(
    @JvmField val success: Boolean,
    @JvmField val body: Array<ByteArray>?,
    @JvmField val code: Int,
    @JvmField val message: String?
) {
    override fun toString(): String = "HttpResponse(success=$success, code=$code, message=$message, chunks=${body?.size ?: 0})"
}
