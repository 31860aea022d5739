package app.chat

/** A service event (code 152) about an emergency: handled once a user took care of it. */
interface EmergencyEvent : ServiceEvent {
    fun isHandled(): Boolean
}
