package app.callbacks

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
                    val app = com.facebook.q_2.a().applicationContext as Application
                    AppEventsLogger.activateApp(app, appId ?: com.facebook.q_2.b())
                }
            }
        } catch (th: Throwable) {
            CrashGuard.report(AutoLogging::class.java, th)
        }
    }
}
