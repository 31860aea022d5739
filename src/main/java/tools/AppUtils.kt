package tools

import android.util.Log

/** Logging of the app's own tools. */
object AppUtils {
    private const val TAG = "Seldezo"

    /** Writes [message] to the debug log. */
    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }
}
