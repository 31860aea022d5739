package app.transfer

/** A part of a transfer that is told when it failed. */
fun interface PartRequest {
    fun onError(error: Throwable?)
}
