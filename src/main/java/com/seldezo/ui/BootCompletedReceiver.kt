/*
 * Routes boot-time broadcasts to the injected BootCompletedHelper. A full or quick boot goes
 * straight to onBootStarted. The app's own start intent records which extras it carried, acquires
 * the helper's power manager once and queues the start action. A boot to the lock screen hands the
 * work to a HandleBootToLockScreenReceiver that waits for the first unlock.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.clock.IntentUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BootCompletedReceiver : Hilt_BootCompletedReceiver() {
    @Inject
    lateinit var helper: BootCompletedHelper

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null) {
            val helper = this.helper
            val action = io.valnetra.d_2.w(intent.action) as String?
            if (action == null) {
                return
            }
            when (action) {
                "com.htc.intent.action.QUICKBOOT_POWERON", "android.intent.action.QUICKBOOT_POWERON", "android.intent.action.BOOT_COMPLETED" -> {
                    helper.onBootStarted()
                }
                "com.seldezo.intent.start" -> {
                    val pushBoolean = intent.hasExtra("com.seldezo.pushUsername")
                    val widgetIdBoolean = intent.hasExtra("com.seldezo.WIDGET_ID")
                    // Only the presence of each extra counts; their values are never read.
                    helper.manualSignIn = pushBoolean
                    helper.appResumed = widgetIdBoolean
                    // bootNoticeActive guards the acquire, so repeated start intents acquire only
                    // once.
                    if (!helper.bootNoticeActive) {
                        helper.bootNoticeActive = true
                        helper.powerManager.acquire("boot completed")
                    }
                    val key = "BootCompletedHelper_Start"
                    val value = ClearOnOwnerAction(helper, 1)
                    helper.appInitDelayedAction.enqueueAction(key, value)
                }
                "android.intent.action.LOCKED_BOOT_COMPLETED" -> {
                    helper.logger.info("(BOOT) Booted to the lock screen")
                    // The stored receiver shows that one is already registered, so a second
                    // locked-boot broadcast does not register another; that receiver clears this
                    // field when it fires.
                    if (helper.lockScreenHandler == null) {
                        val receiver = HandleBootToLockScreenReceiver(helper)
                        IntentUtils.registerReceiver(helper.context, receiver, IntentFilter("android.intent.action.USER_UNLOCKED"))
                        helper.lockScreenHandler = receiver
                    }
                }
            }
        }
    }
}
