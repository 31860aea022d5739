package app.events

import app.util2.AccessTokenAppId
import app.util2.EventState

/**
 * The app events that wait to be sent, one EventState per app id and access token.
 */
class EventsMap(private val states: Map<AccessTokenAppId, EventState> = emptyMap()) {
    fun keys(): Set<AccessTokenAppId> = states.keys

    operator fun get(key: AccessTokenAppId): EventState? = states[key]
}
