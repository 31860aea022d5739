/*
 * Passes received intents to SdkHelperImpl.handleCommand once its settings are initialized. Before
 * that, it stores copies in sdkHelper.items, creating the list on first use.
 */
package com.seldezo.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SdkHelperImplStartReceiver(private val sdkHelper: SdkHelperImpl) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }

        // Before initialization a copy of the intent is stored, not the received object.
        if (sdkHelper.settingsProvider.get().isInitialized()) {
            sdkHelper.handleCommand(intent)
        } else {
            if (sdkHelper.items == null) {
                sdkHelper.items = ArrayList()
            }

            sdkHelper.items?.add(Intent(intent))
        }
    }
}
