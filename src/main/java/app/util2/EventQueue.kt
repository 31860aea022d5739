package app.util2

import app.ui.AppServices
import com.facebook.appevents.AppEventsLogger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * The app events that were logged and are not yet sent. A flush hands them, per app id, to the
 * analytics SDK's logger and has it send them.
 */
object EventQueue {
    /** The queued events by app id; callers lock on it while they add. */
    @JvmField
    val eventCollection = EventCollection()

    /** The flush that is scheduled, or null. */
    @JvmField
    @Volatile
    var scheduledFlush: ScheduledFuture<*>? = null

    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /** Runs the scheduled flush. */
    @JvmField
    val flushRunnable = Runnable {
        scheduledFlush = null
        flush(FlushReason.TIMER)
    }

    /** Sends the queued events; [reason] says what started the flush. */
    @JvmStatic
    fun flush(reason: FlushReason) {
        executor.execute {
            val context = AppServices.appContext ?: return@execute
            for ((key, state) in eventCollection.drain()) {
                val logger = AppEventsLogger.newLogger(context, key.applicationId)
                for (event in state.events()) {
                    val value = event.valueToSum
                    if (value != null) logger.logEvent(event.name, value, event.parameters) else logger.logEvent(event.name, event.parameters)
                }
                logger.flush()
            }
        }
    }

    /** The waiting events of each app id. */
    class EventCollection {
        private val states = LinkedHashMap<AccessTokenAppId, EventState>()

        /** The events of [key]; a new, empty state for an app id that has none yet. */
        @Synchronized
        fun getState(key: AccessTokenAppId): EventState? = states.getOrPut(key) { EventState() }

        @Synchronized
        fun eventCount(): Int = states.values.sumOf { it.eventCount() }

        /** Takes all waiting events out of the collection. */
        @Synchronized
        fun drain(): Map<AccessTokenAppId, EventState> = LinkedHashMap(states).also { states.clear() }
    }
}
