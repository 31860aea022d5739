/*
 * Waits for the first user unlock after a boot to the lock screen, then removes itself and
 * continues the boot work through the helper.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HandleBootToLockScreenReceiver(
    val helper: BootCompletedHelper
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val helper = this.helper
        val receiver = helper.lockScreenHandler
        // The helper's field is cleared before unregistering, so a repeated unlock broadcast finds
        // null and does nothing; storage.init runs before the same onBootStarted path a normal
        // boot takes.
        if (receiver != null) {
            helper.logger.info("(BOOT) User unlocked the screen for the first time")
            helper.lockScreenHandler = null
            helper.context.unregisterReceiver(receiver)
            helper.storage.init()
            helper.onBootStarted()
        }
    }
}
