/*
 * A single Runnable runs one of eleven delayed actions, chosen by code, against the target held in
 * obj. value is mostly a timer id, and in code 5 it is a duration and in code 9 a start time. Most
 * branches act only if value still equals the id stored on the target, so a timer that was
 * replaced or cleared runs as a no-op. The two constructors differ only in argument order.
 */
package app.core

import android.os.SystemClock
import android.view.View
import android.view.ViewAnimationUtils
import app.clock.TimeFormats
import app.common.Utilities
import app.location.BaseLocationTracker
import app.location.PlayServicesLocationSource
import app.location2.LocationEvents
import app.location2.LocationErrorCode
import app.location2.LocationFailure
import app.session.SupernodeClient
import app.util.LogUtils
import app.ui.LogSink
import com.adapty.internal.utils.LifecycleAwareRequestRunner
import com.seldezo.ui.AppInactivityTimer
import com.seldezo.ui.LocationActivity
import com.seldezo.ui.Svc

class TaskRunnable : Runnable {

    val code: Int
    val value: Long
    val obj: Any?

    constructor(value: Long, obj: Any?, code: Int) {
        this.code = code
        this.value = value
        this.obj = obj
    }

    constructor(obj: Any?, value: Long, code: Int) {
        this.code = code
        this.obj = obj
        this.value = value
    }

    /**
     * Code 0 holds the controller's lock. A run whose id matches the first pending timeout passes
     * the second id to the scheduler and clears the pending pair, while an id matching neither
     * returns. An id matching only the second timeout, or any run when nothing is pending, goes on
     * to request the headset profile if started.
     */
    override fun run() {
        when (code) {
            0 -> {
                val controller = obj as BluetoothAudioController
                val id = value
                val lock = controller.lock
                synchronized(lock) {
                    val pending = controller.pendingTimeouts
                    if (pending != null) {
                        if (pending.firstTimeout == id) {
                            pending.secondTimeout?.let { controller.scheduler.hasPending(it) }
                            controller.pendingTimeouts = null
                        } else if (pending.secondTimeout != id) {
                            return
                        }
                    }
                    if (controller.started) {
                        controller.requestHeadsetProfile(true, false)
                    }
                }
            }
            // Code 1 self-reschedules: after reading RSSI it passes the old id to the scheduler
            // and then stores a new 5000 ms timer, so the next run matches the new id and this
            // one's id goes stale.
            1 -> {
                val controller = obj as BluetoothController
                if (controller.extrasTimerId == value) {
                    controller.readAllRssi()
                    val timerId = controller.extrasTimerId
                    val timer = controller.scheduler
                    timer.hasPending(timerId)
                    controller.extrasTimerId = 0L
                    controller.extrasTimerId = timer.schedule(5000L, controller, "ble extras timer")
                }
            }
            2 -> {
                val request = obj as LocationTracker
                // locationSent makes a second timeout or a late fix do nothing after a location was
                // sent.
                if (!request.locationSent && request.lastUpdate == value) {
                    // The fix tracked so far is preferred. Failing that, a cached one is used if
                    // its accuracy is at most 500 and it is live or not stale; for example,
                    // accuracy 800 is dropped and logged as "inaccurate", or as "too old" if it is
                    // stale.
                    val logger = request.logger
                    logger.info("(LOCATION) Timed out")
                    var location = request.lastLocation
                    if (location == null) {
                        val lastKnown = request.locationManager.cachedLocation
                        if (lastKnown != null) {
                            logger.info("(LOCATION) Found " + lastKnown)
                            if (lastKnown.accuracy <= 500.0 && (lastKnown.live || !lastKnown.isStale())) {
                                location = lastKnown
                            } else {
                                LogUtils.logJoined(
                                    "(LOCATION) Dropping it (",
                                    if (lastKnown.isStale()) "too old" else "inaccurate",
                                    ")",
                                    logger
                                )
                            }
                        } else {
                            logger.info("(LOCATION) No last known location")
                        }
                    }
                    if (location != null) {
                        logger.info("(LOCATION) Sending " + location)
                        request.locationSent = true
                        request.sendLocationUpdate(location)
                    } else {
                        // With no location, the timeout is reported to the weakly held callback,
                        // but only if there is a contact and the callback has not been collected.
                        val target = request.contact
                        if (target != null) {
                            val callbackRef = request.weakTarget
                            if (callbackRef != null) {
                                val callback = callbackRef.get() as LocationEvents?
                                callback?.onLocationTimeout(request, target)
                            }
                        }
                    }
                }
            }
            // Code 3 delegates to the runner's static a with this value.
            3 -> LifecycleAwareRequestRunner.a(obj as LifecycleAwareRequestRunner, value)
            4 -> {
                val picker = obj as com.google.android.material.datepicker.DateFieldCheck
                // Spaces in the formatted date become non-breaking, so the date in the error text
                // is not split across lines.
                val errorText = String.format(picker.outOfRangeFormat, Utilities.formatDate(value).replace(' ', '\u00a0'))
                picker.textInputLayout.setError(errorText)
                picker.onInvalidDate()
            }
            5 -> {
                // Reveals the view in a circle from its centre over value milliseconds, once it is attached.
                val view = obj as View
                if (view.isAttachedToWindow) {
                    view.visibility = View.VISIBLE
                    // The reveal grows from the centre to the larger side. A 200 by 100 view
                    // starts at (100, 50) and ends at radius 200.
                    val reveal = ViewAnimationUtils.createCircularReveal(view, view.width / 2,
                        view.height / 2, 0f, maxOf(view.width, view.height).toFloat())
                    reveal.duration = value
                    reveal.start()
                }
            }
            6 -> {
                val timer = obj as AppInactivityTimer
                val pendingTimerId = timer.pendingTimerId
                if (value == pendingTimerId) {
                    // The id is cleared before finishing the app, so a repeated run with the same
                    // id does nothing.
                    timer.pendingTimerId = 0L
                    timer.logger.info("(APP) (INACTIVE) Auto hide app")
                    timer.uiManager.finishApp()
                }
            }
            7 -> {
                val activity = obj as LocationActivity
                // Code 7 also needs the activity to be active.
                if (activity.locationTimeoutId == value && activity.isActive()) {
                    activity.onLocationTimeout()
                }
            }
            8 -> {
                val service = obj as Svc
                if (service.notificationTimerId == value) {
                    // Code 8 clears the id before updating, so only the first run with the
                    // matching id refreshes the notification.
                    service.notificationTimerId = 0L
                    service.updateServiceNotification()
                }
            }
            9 -> {
                val logger = (obj as SupernodeClient).logProvider.get() as LogSink
                val dateFormat = TimeFormats.dateFormat
                // value is the elapsedRealtime captured at the start: value 1000 with a current
                // time of 1350 logs 350 ms.
                logger.info("(SN) Kicking took " + (SystemClock.elapsedRealtime() - value) + " ms")
            }
            else -> {
                // With no last location, each matching timeout increments failureCount. The third
                // one cancels the timeout and then enables play services when the play callback is
                // set, or otherwise reports TIMEOUT.
                val tracker = obj as BaseLocationTracker
                val timeoutId = tracker.timeoutHandle
                if (value == timeoutId) {
                    val lastLocation = tracker.getLastLocation()
                    val logger = tracker.logger
                    if (lastLocation != null) {
                        tracker.cancelTimeout()
                        logger.info("(GEO) Can't get location, using last known")
                        tracker.onLocationAvailable.invoke(lastLocation)
                    } else if (++tracker.failureCount >= 3) {
                        tracker.cancelTimeout()
                        if ((tracker as PlayServicesLocationSource).locationCallback != null) {
                            logger.info("(GEO) Can't get location using play tracking (timeout)")
                            tracker.setPlayServicesEnabled(true)
                        } else {
                            logger.info("(GEO) Can't get location using base tracking (timeout)")
                            val failure: LocationFailure = LocationErrorCode.TIMEOUT
                            tracker.onLocationError.invoke(failure)
                        }
                    }
                }
            }
        }
    }
}
