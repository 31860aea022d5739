package app.callbacks

import app.net.HttpClient
import app.net.ResponseCallback

/**
 * Base of the listeners that an [HttpClient] reports an exchange to. A subclass overrides the
 * events that it handles; an event that it does not override is dropped.
 */
abstract class Callback : ResponseCallback {
    override fun onSuccess(httpClient: HttpClient?, data: Array<ByteArray>?) {}

    override fun onFailure(httpClient: HttpClient?, code: Int, message: String?, data: Array<ByteArray>?) {}

    override fun onBytes(data: ByteArray) {}

    companion object {
        /** The app's web domain: a network's host is "<network>.<appName>". */
        @JvmField
        val appName = "team.example"

        @JvmStatic
        fun getWebDomain(): CharSequence = appName
    }
}
