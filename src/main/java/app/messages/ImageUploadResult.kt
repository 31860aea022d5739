package app.messages

import app.net.Worker2

/**
 * Both accessors are nullable, so a result may carry neither a URL nor addresses.
 */
interface ImageUploadResult : Worker2 {
    fun getUploadUrl(): String?

    fun getServerAddresses(): Array<String>?
}
