package app.callbacks

import com.facebook.FacebookSdk
import android.app.Application
import app.guard.CrashGuard
import com.facebook.appevents.AppEventsLogger

/**
 * The automatic logging that [AutoLogging] starts on the analytics SDK's executor: kind 0 logs
 * the activation of the app under [appId] (the SDK's own id when null). Failures are reported
 * through CrashGuard.
 */
class DeferredTask(private val appId: String?, private val kind: Int) : Runnable {
    override fun run() {
        if (CrashGuard.isDisabled(AutoLogging::class.java)) return
        try {
            when (kind) {
                0 -> {
                    val app = FacebookSdk.getApplicationContext().applicationContext as Application
                    AppEventsLogger.activateApp(app, appId ?: FacebookSdk.getApplicationId())
                }
            }
        } catch (th: Throwable) {
            CrashGuard.report(AutoLogging::class.java, th)
        }
    }
}
