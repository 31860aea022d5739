package app.actions

import android.os.Build
import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi

/**
 * The call state listener of Android S and later. The new state is not used: any change makes
 * the monitor check the call state again.
 */
@RequiresApi(Build.VERSION_CODES.S)
class TelephonyStateCallback(private val owner: PhoneCallMonitor) : TelephonyCallback(), TelephonyCallback.CallStateListener {
    override fun onCallStateChanged(state: Int) {
        owner.updateCallState()
    }
}
