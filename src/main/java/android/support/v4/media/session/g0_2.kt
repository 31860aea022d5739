package android.support.v4.media.session

import android.content.Context
import android.os.Handler

/**
 * The media session through which the app receives media buttons (MediaSessionController, role 0),
 * under the short names its caller uses: [a] sets the playback state (i), switches the session
 * active (a) and releases it, [c] holds the listeners told of each activation change and [b] sets
 * the callback that receives the buttons, on the given handler.
 */
class g0_2(context: Context?) {
    @JvmField
    val session: MediaSessionCompat

    init {
        // Without a context there is no session; the caller logs the failure.
        val appContext = checkNotNull(context) { "no context for the media session" }
        session = MediaSessionCompat(appContext, appContext.packageName)
    }

    @JvmField
    val a = State(session)

    @JvmField
    val c = ArrayList<b0_2>()

    fun b(callback: MediaSessionCompat.Callback?, handler: Handler?) {
        session.setCallback(callback, handler)
    }

    /** The playback side of the session. */
    class State(private val session: MediaSessionCompat) {
        fun i(state: PlaybackStateCompat) {
            session.setPlaybackState(state)
        }

        fun a(active: Boolean) {
            session.isActive = active
        }

        fun release() {
            session.release()
        }
    }
}
