/*
 * Tracks a wired headset. markConnected registers a WiredHeadsetMonitorCallback for HEADSET_PLUG
 * broadcasts and seeds connectedState from AudioManager.isWiredHeadsetOn. onConnectionRequested
 * clears the connected flag and unregisters that receiver.
 */
package app.account2

import android.content.IntentFilter
import android.media.AudioManager
import app.clock.IntentUtils
import app.ui.AppServices
import com.seldezo.pttbuttons.WiredHeadsetMonitorCallback

class WiredHeadsetMonitor : ShortcutMonitor() {
    /**
     * Kept so that onConnectionRequested can unregister the very instance that markConnected
     * registered.
     */
    var headsetReceiver: WiredHeadsetMonitorCallback? = null
    /** connectedState under the name that the plug receiver sets. */
    @Suppress("UNCHECKED_CAST")
    val connectionState: app.flow.StateFlow<Boolean>
        get() = connectedState as app.flow.StateFlow<Boolean>
    override fun markConnected() {
        super.markConnected()
        headsetReceiver = WiredHeadsetMonitorCallback(this)
        IntentUtils.registerReceiver(AppServices.appContext!!, headsetReceiver, IntentFilter("android.intent.action.HEADSET_PLUG"))
        connectedState.value = isConnected()
    }
    override fun isConnected(): Boolean {
        // Asks the audio system service on each call; AppServices.appContext must be set, or the
        // !! throws.
        return (AppServices.appContext!!.getSystemService("audio") as AudioManager).isWiredHeadsetOn()
    }
    override fun onConnectionRequested() {
        connected = false
        headsetReceiver?.also { callback ->
            IntentUtils.unregisterReceiver(AppServices.appContext!!, callback)
        }
    }
}
