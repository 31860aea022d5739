/*
 * Started service that, on devices whose brand string contains "qualcomm" or "sonimtech", hands
 * each non-null start intent to PttButtonReceiver and asks the system to restart it if killed.
 */
package com.seldezo.ui

import android.app.Service
import android.content.Intent
import android.os.IBinder
import device.DeviceInfo

class ButtonService : Service() {
    /**
     * Binding is not supported; the service works only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val brand = DeviceInfo.Companion.getBrand()
        if (brand.contains("qualcomm") || brand.contains("sonimtech")) {
            if (intent != null) {
                PttButtonReceiver.handleIntent(intent)
            }
        }
        return START_STICKY
    }
}
