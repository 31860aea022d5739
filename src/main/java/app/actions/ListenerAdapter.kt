package app.actions

import android.telephony.PhoneStateListener

/**
 * The call state listener of releases before Android S: every change of the call state runs
 * the given check.
 */
@Suppress("DEPRECATION")
class ListenerAdapter(private val onChange: () -> Unit) : PhoneStateListener() {
    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        onChange()
    }
}
