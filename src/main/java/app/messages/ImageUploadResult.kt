package app.messages

import app.net.Worker2

/**
 * Both accessors are nullable, so a result may carry neither a URL nor addresses.
 */
interface ImageUploadResult : Worker2 {
    fun getUploadUrl(): String?

    fun getServerAddresses(): Array<String>?

    /** Whether the server took the upload (the request is done). */
    fun isSuccessful(): Boolean = isDone()

    /** The same as isSuccessful. */
    fun isSuccess(): Boolean = isSuccessful()

    /** The id that the server gave the uploaded image, as getUploadUrl. */
    fun getKey(): String? = getUploadUrl()

    /** The servers that hold the uploaded image, as getServerAddresses. */
    fun getServers(): Array<String>? = getServerAddresses()
}
