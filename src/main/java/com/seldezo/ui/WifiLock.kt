package com.seldezo.ui

import android.content.Context
import android.net.wifi.WifiManager
import app.ui.AppServices

/**
 * Keeps Wi-Fi awake while the app holds a conversation in the background. Where the device has no
 * Wi-Fi there is nothing to hold, and the lock never counts as held.
 */
class WifiLock {

    private val lock: WifiManager.WifiLock? =
        (AppServices.appContext?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?)
            ?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "seldezo:wifi")
            ?.apply { setReferenceCounted(false) }

    fun isHeld(): Boolean = lock?.isHeld ?: false

    fun acquire() {
        lock?.acquire()
    }

    fun release() {
        if (lock?.isHeld == true) lock.release()
    }
}
