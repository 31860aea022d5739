/*
 * Scans the system's error-state processes for a not-responding entry with this app's uid. When it
 * finds one, it captures the main thread's stack as a JSON array of frame strings. A trace equal
 * to lastReport is skipped, so one hang seen on repeated scans is sent once.
 */
package app.util

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.internal.b0_2
import instrument.ReportUtils
import org.json.JSONArray
import safety.CrashGuard
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {
    /**
     * Used to ignore not-responding entries that belong to other processes.
     */
    @JvmField
    val uid = Process.myUid()

    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    var lastReport = ""

    @JvmField
    val pending = b0_2(12)

    @JvmStatic
    fun checkAnr(activityManager: ActivityManager?) {
        if (CrashGuard.isDisabled(AnrDetector::class.java)) {
            return
        }

        // A null activityManager throws inside this try, so it reaches CrashGuard.handleThrowable
        // like any other Throwable.
        try {
            val errs = activityManager!!.processesInErrorState
            if (errs != null) {
                for (er in errs) {
                    if (er.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && er.uid == uid) {
                        val thread = Looper.getMainLooper().thread
                        val stackTrace = thread.stackTrace
                        val jo = JSONArray()
                        for (frame in stackTrace) {
                            jo.put(frame.toString())
                        }
                        val current = jo.toString()
                        // Each distinct main-thread trace is reported only once
                        if (current != lastReport) {
                            if (!ReportUtils.isReportableThread(thread)) {
                                continue
                            }
                            // lastReport changes only for a reportable thread, so a trace skipped
                            // by isReportableThread is checked again on the next scan.
                            lastReport = current
                            com.google.android.material.sidesheet.a_2.c(er.shortMsg, current).b()
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(AnrDetector::class.java, th)
        }
    }
}
