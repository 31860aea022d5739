package net

import android.os.SystemClock
import app.account.ResultStore
import app.log.AppUtils
import app.net.HttpClient
import app.channel.Channel
import app.contacts.Group2
import app.net.ResponseCallback
import com.seldezo.ui.FindChannelActivity
import com.seldezo.ui.WrappedStorage
import java.io.ByteArrayOutputStream
import org.json.JSONObject

/**
 * Receives the reply of one channel search or suggestion request. It keeps the reply text and
 * hands it on to the ResultStore, or the channels found to the screen of the pending WrappedStorage
 * that it was built with.
 */
class SearchRequestListener(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val startTimestamp: Long,
    @JvmField val url: String
) : ResponseCallback {
    @JvmField var response: String? = null
    @JvmField var errorCode = 0
    @JvmField var errorMessage: String? = null
    private val partial = ByteArrayOutputStream()

    /** The ResultStore or WrappedStorage among the two owners, whichever was given. */
    val target: Any?
        get() = if (first is ResultStore || first is WrappedStorage) first else second

    override fun onSuccess(httpClient: HttpClient?, data: Array<ByteArray>?) {
        val out = ByteArrayOutputStream()
        if (data != null) for (chunk in data) out.write(chunk)
        else out.write(partial.toByteArray())
        response = String(out.toByteArray(), Charsets.UTF_8)
        AppUtils.logInfo("(SEARCH) Reply in ${SystemClock.elapsedRealtime() - startTimestamp} ms [$url]")
        deliver()
    }

    override fun onFailure(httpClient: HttpClient?, code: Int, message: String?, data: Array<ByteArray>?) {
        errorCode = code
        errorMessage = message
        AppUtils.logInfo("(SEARCH) Request failed ($code; $message) [$url]")
        deliver()
    }

    override fun onBytes(data: ByteArray) {
        partial.write(data)
    }

    private fun deliver() {
        when (val pending = target) {
            is ResultStore -> pending.postToUi()
            is WrappedStorage -> {
                // The channels found ({"channels": [channel JSON]}) replace the results while the screen
                // still waits for this search; a failed or unreadable reply sets the search's error flag.
                val found = runCatching { JSONObject(response!!).getJSONArray("channels") }.getOrNull()
                val activity = pending.target as FindChannelActivity
                if (found == null) {
                    pending.flag = true
                    pending.postToUi(pending)
                } else activity.runOnUiThread {
                    if (activity.isActive() && !activity.isFinishing && pending === activity.searchRequest) {
                        activity.setChannels(ArrayList<Group2>((0 until found.length()).mapNotNull { Channel.fromJson3(found.optJSONObject(it)) }))
                    }
                }
            }
        }
    }
}
