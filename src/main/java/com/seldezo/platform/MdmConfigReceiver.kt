/*
 * Any broadcast delivered to this receiver, whatever its action, logs a notice and makes the
 * manager reload the app config with a null argument.
 */
package com.seldezo.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.core.MdmAppConfig

class MdmConfigReceiver(private val manager: MdmAppConfig) : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
        this.manager.logger.info("(MDM) App config has changed")
        this.manager.loadAppConfig(null)
    }
}
