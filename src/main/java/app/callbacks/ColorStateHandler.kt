package app.callbacks

import android.util.Log
import com.facebook.GraphRequest
import java.util.Timer

/**
 * Sends the view tree of the shown screen to the app-indexing endpoint once a second (ActionRunnable
 * 1 starts the timer, 2 builds and sends each request); a tree whose digest equals the last one
 * the server accepted is not sent again.
 */
class ColorStateHandler {
    @JvmField
    var indexingTimer: Timer? = null

    /** The digest of the last tree that the server accepted, or null before the first one. */
    @JvmField
    var previousDigest: String? = null

    /** Runs [request] and keeps [digest] as the last tree sent once the server reports success. */
    fun sendIndexingRequest(request: GraphRequest?, digest: String?) {
        if (request == null) {
            return
        }
        val reply = request.executeAndWait().getJSONObject()
        if (reply != null && reply.optString("success") == "true") {
            Log.d(TAG, "Successfully sent the view tree to the server")
            previousDigest = digest
        } else {
            Log.e(TAG, "Error sending the view tree to the server")
        }
    }

    companion object {
        const val TAG = "ColorStateHandler"
    }
}
