package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Reloads the MDM app config when the device's app restrictions change
 * (android.intent.action.APPLICATION_RESTRICTIONS_CHANGED).
 */
class AppRestrictionsReceiver(private val owner: MdmAppConfig) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        owner.loadAppConfig(null)
    }
}
