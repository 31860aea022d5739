/*
 * A broadcast receiver that, for any intent received, calls loadAppConfig with null on the manager
 * it was built with and ignores the intent's contents.
 */
package com.seldezo.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MdmConfigManagerRegisterReceiver1 internal constructor(
    private val manager: MdmConfigManager        // от MdmConfigManager.this
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        manager.loadAppConfig(null)
    }
}
