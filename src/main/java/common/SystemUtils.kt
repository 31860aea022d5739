package common

import android.content.BroadcastReceiver
import android.content.Context
import android.view.Window
import android.view.WindowManager
import app.clock.IntentUtils

/** Window and theme helpers for the activities. */
object SystemUtils {
    /** The window flags that turn the screen on and keep it on, as asked. */
    @JvmStatic
    fun getWindowFlags(turnScreenOn: Boolean, keepScreenOn: Boolean): Int {
        var flags = 0
        if (turnScreenOn) {
            @Suppress("DEPRECATION")
            flags = flags or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        }
        if (keepScreenOn) flags = flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        return flags
    }

    @JvmStatic
    fun isLightTheme(context: Context): Boolean = IntentUtils.isLightTheme(context)

    /** Unregisters receiver; one that was never registered is ignored. */
    @JvmStatic
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver?) {
        if (receiver == null) return
        try {
            context.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
        }
    }

    /** Lets the window draw the system bar backgrounds. */
    @JvmStatic
    fun configureWindow(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }
}
