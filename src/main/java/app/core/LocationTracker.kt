package app.core

import app.clock.UiRunner
import app.contacts.Contact
import app.inject.Provider2
import app.location2.ContactLocationTracker
import app.location2.LocationEvents
import app.location2.LocationFix
import app.location2.LocationProvider
import app.ui.AppServices
import app.ui.LogSink
import app.ui.PlaybackBridge
import java.lang.ref.WeakReference

/**
 * Every entry point posts work rather than acting inline. Start, stop, track and ticks go to
 * uiRunner. Outgoing updates go through the power manager instead.
 */
class LocationTracker(
    val locationManager: LocationProvider,
    val logger: LogSink,
    val accounts: Provider2<*>,
    val uiRunner: UiRunner
) : ContactLocationTracker, PlaybackBridge.Callback {
    var active = false
    var contact: Contact? = null
    var lastLocation: LocationFix? = null
    var lastUpdate: Long = 0
    var callbackAdapter: LocationCallbackAdapter? = null
    var weakTarget: WeakReference<Any?>? = null
    // Set once a fix has been sent for the current request; later fixes are then ignored.
    var locationSent = false

    /** Forgets the sent flag and the saved fix, so the next good fix is sent again. */
    fun reset() {
        locationSent = false
        lastLocation = null
    }

    override fun start() {
        // Start and stop are both queued on uiRunner, so a stop posted after a start is handled
        // after it.
        uiRunner.post(LocationTask(this, 0))
    }

    override fun stop() {
        uiRunner.post(LocationTask(this, 1))
    }

    override fun track(contact: Contact, events: LocationEvents, permitUpdate: Boolean) {
        uiRunner.post(BackgroundTask(this, contact, events, permitUpdate, 1))
    }

    fun sendLocationUpdate(location: LocationFix) {
        // Posted under a name through the power manager, not uiRunner.
        AppServices.powerManager.postNamed(LocationTask2(location, this), "send location update")
    }

    override fun onTick(time: Long) {
        uiRunner.post(TaskRunnable(this, time, 2))
    }
}
