package eventtasks

import app.util2.AccessTokenAppId
import app.util2.AppEvent
import app.util2.EventQueue
import app.util2.FlushReason

/**
 * Hands one app event of an app id to the event queue; the queue sends it with the next flush,
 * which is started here when none is scheduled.
 */
object BlockedChannel {
    @JvmStatic
    fun handleEvent(applicationId: String, event: AppEvent) {
        synchronized(EventQueue.eventCollection) {
            EventQueue.eventCollection.getState(AccessTokenAppId(null, applicationId))?.addEvent(event)
        }
        if (EventQueue.scheduledFlush == null) {
            EventQueue.flush(FlushReason.EAGER_FLUSHING_EVENT)
        }
    }
}
