package app.actions

import android.content.Context
import android.widget.Toast

/**
 * Shows a message to the user as a toast, from the UI thread that it is posted to. kind tells
 * the callers apart; owner is the object that posted it.
 */
class ShiftAction(private val context: Context, private val message: CharSequence?, @JvmField val kind: Int, @JvmField val owner: Any?) : Runnable {
    override fun run() {
        if (message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
