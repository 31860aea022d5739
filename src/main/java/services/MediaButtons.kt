package services

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.seldezo.ui.MediaButtonReceiver

/**
 * The media buttons of headsets: once registered, their key events reach the app's media key
 * handler through a MediaButtonReceiver.
 */
class MediaButtons {
    private var receiver: MediaButtonReceiver? = null

    /** Registers the receiver with [context]; a second call keeps the first registration. */
    fun register(context: Context?) {
        if (context == null || receiver != null) {
            return
        }
        val r = MediaButtonReceiver()
        context.registerReceiver(r, IntentFilter(Intent.ACTION_MEDIA_BUTTON))
        receiver = r
    }
}
