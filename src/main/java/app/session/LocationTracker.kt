/*
 * Collects location fixes delivered through the listener callback, picks the best buffered one,
 * adds battery, charging-source, GSM signal and option-bit details to it, and then sends it to the
 * server and to the owning service. `wakeLock` holds the handle from `scheduleOnce`, and zero
 * means no timer is pending. While it is zero, every new fix is published at once and a new timer
 * is armed. While it is nonzero, fixes only pile up in `samples` until `publish` runs again.
 */
package app.session

import android.content.Context
import android.os.SystemClock
import android.telephony.CellInfoGsm
import android.telephony.TelephonyManager
import app.clock.BatteryStatus
import app.clock.Clock
import app.location2.LocationError
import app.location2.LocationFix
import app.location2.LocationListener2
import app.ui.AppServices
import com.seldezo.ui.Svc
import java.lang.ref.WeakReference
import java.util.ArrayList

class LocationTracker(
    @Volatile var intervalSeconds: Int,
    svc: Svc
) : LocationListener2 {

    /**
     * `publish` compares this against `SystemClock.elapsedRealtime()`, so any value stored here
     * must be on the same monotonic time base and not wall-clock time.
     */
    @JvmField var lastFixTime: Long = 0L
    @JvmField var tracking = false
    val samples = ArrayList<LocationFix>()
    var latest: LocationFix? = null
    /**
     * Holds the handle returned by `powerManager.scheduleOnce`, with 0 meaning nothing is
     * scheduled; both `onLocation` and `scheduleLocate` check it for zero before acting.
     */
    @JvmField var wakeLock: Long = 0L
    val serviceRef: WeakReference<Svc> = WeakReference(svc)

    /**
     * Each fix is buffered first. Only when no timer is pending does it publish right away and arm
     * the next timer, so later fixes wait in `samples` until that timer ends.
     */
    override fun onLocation(fix: LocationFix) {
        samples.add(fix)
        if (wakeLock == 0L) {
            publish()
            scheduleLocate()
        }
    }

    override fun onLocationError(error: LocationError) {}

    fun publish() {
        val best: LocationFix?
        if (samples.isEmpty()) {
            best = latest
        } else {
            // The starting candidate is the value `fromEnd` returns for the list. The loop then
            // checks the other indices from `size - 2` down to 0 and keeps whichever wins
            // `isBetterThan`. With three samples, it checks index 1 and then index 0.
            var newest = androidx.compose.material.TextJoins.fromEnd(samples, 1) as LocationFix
            for (i in samples.size - 2 downTo 0) {
                val fix = samples[i]
                if (fix.isBetterThan(newest)) {
                    newest = fix
                }
            }
            samples.clear()
            latest = newest
            best = newest
        }

        // When no samples are buffered and no earlier fix was stored, there is nothing to publish.
        if (best == null) return

        // Battery level
        val battery = AppServices.appContext?.let { BatteryStatus.read(it) }
        if (battery != null) {
            // Turns the raw level into a percentage: a level of 45 on a scale of 50 gives
            // round(90.0), which is 90.
            best.batteryLevel = Math.round(battery.level * 100.0 / battery.scale).toInt()
            val status = battery.status
            // `sourceType` is left alone when the status is 1. It becomes 2 for status 2 or 5, and
            // 1 for any other status.
            if (status != 1) {
                best.sourceType = if (status != 2 && status != 5) 1 else 2
            }
        }

        // Signal strength (GSM)
        try {
            // Any throwable here is swallowed and `signalStrength` keeps its old value. That
            // covers a null context failing the cast and a first cell entry that is not
            // `CellInfoGsm`.
            val tm = AppServices.appContext?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val cellList = tm.allCellInfo
            if (cellList != null && cellList.size != 0) {
                best.signalStrength = (cellList[0] as CellInfoGsm).cellSignalStrength.dbm.toDouble()
            }
        } catch (e: Throwable) {
            // Cell signal strength is optional
        }

        // Option bits: 4 and 2 from the precise and background location permissions, 1 when the app is not in the foreground
        val client = kotlin.reflect.d0_2.h
        // Example: fine and background permission with the app in the background gives `4 or 2 or
        // 1`, which is 7. Options are written only when that value is non-null.
        if (client != null) {
            val permissions = AppServices.permissionsProvider.get()
            var opts = if (permissions.hasFineLocationPermission()) 4 else 0
            if (permissions.hasBackgroundLocationPermission()) opts = opts or 2
            val foregroundTracker = AppServices.foregroundActivityTrackerProvider.get() as app.lifecycle.AppLifecycleMonitor
            best.options = if (!foregroundTracker.isInForeground()) opts or 1 else opts
        }

        Clock.dateFormat
        val elapsed = SystemClock.elapsedRealtime()
        samples.clear()

        val logger = AppServices.logger
        // With `schedInterval` 60, `lastFixTime` 100000 and `elapsed` 150000, the check is 160000
        // <= 150000, so `timerFired` is false. When the interval is 0, the result depends only on
        // `lastFixTime` not being later than `elapsed`.
        val schedInterval = if (logger.getLevel() <= 0) 60 else 0
        val timerFired = lastFixTime + (schedInterval * 1000) <= elapsed

        if (kotlin.reflect.d0_2.h != null) {
            val environment = AppServices.networkCoreEnvironmentProvider.get()
            val send = ServerCommand(environment as app.net.ClientSession, best)
            send.schedule(AppServices.uiRunnerProvider.get() as app.clock.UiRunner, LocationUpdateTask(this, send, timerFired, elapsed, logger))
        }

        // The service is held weakly, so it may already be gone. A cleared reference yields null
        // and the sink update is skipped.
        val sink = serviceRef.get() as LocationSink?
        sink?.updateLocation(best)
    }

    fun scheduleLocate() {
        // Does nothing when a timer is already pending or the interval is below one second.
        // Multiplying by `1000L` does the math in Long, so a large `intervalSeconds` cannot
        // overflow Int.
        if (wakeLock == 0L && intervalSeconds >= 1) {
            val pm = AppServices.powerManager
            val intervalMs = intervalSeconds * 1000L
            val uiRunner = AppServices.uiRunnerProvider.get() as app.clock.UiRunner
            wakeLock = pm.scheduleOnce(intervalMs, TimerListener(this, uiRunner), "location tracking")
        }
    }

    /**
     * Resetting the handle to 0 lets the next `onLocation` publish at once and lets
     * `scheduleLocate` arm a fresh timer.
     */
    fun cancelScheduled() {
        if (wakeLock == 0L) return
        val pm = AppServices.powerManager
        pm.hasPending(wakeLock)
        wakeLock = 0L
    }
}
