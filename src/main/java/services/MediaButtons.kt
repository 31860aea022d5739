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
    private var registeredWith: Context? = null

    /** Registers the receiver with [context]; a second call with the same context keeps the first registration. */
    fun register(context: Context?) {
        if (context == null || context === registeredWith) {
            return
        }
        context.registerReceiver(MediaButtonReceiver(), IntentFilter(Intent.ACTION_MEDIA_BUTTON))
        registeredWith = context
    }
}
