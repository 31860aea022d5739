package app.util2

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/** The app id and access token that a batch of app events is sent under. */
data class AccessTokenAppId(val accessTokenString: String?, val applicationId: String)

/** One logged app event: its name, the optional value to sum, its parameters and whether the app logged it on its own. */
class AppEvent(
    val name: String,
    val valueToSum: Double?,
    val parameters: Bundle?,
    val isImplicit: Boolean,
)

/** The events of one app id that wait to be sent. */
class EventState {
    private val queued = ArrayList<AppEvent>()

    @Synchronized
    fun addEvent(event: AppEvent) {
        queued.add(event)
    }

    /** The waiting events, oldest first. */
    @Synchronized
    fun events(): List<AppEvent> = ArrayList(queued)

    @Synchronized
    fun eventCount(): Int = queued.size
}

/** Whether queued app events are flushed automatically or only when asked. */
typealias FlushBehavior = AppEventsLogger.FlushBehavior

/** Why a flush of the app events was started. */
enum class FlushReason {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT,
}

/** The key and the events that [AppHelpers.persistEvent] writes to the event store. */
typealias EventKey = AccessTokenAppId
typealias EventValue = EventState

/** An app event as the event dispatch tasks send it. */
typealias SimpleButtonDevice = AppEvent
