package app.chat

/** A service event (code 28) telling that the connection state changed to getState. */
interface StateChangeEvent : ServiceEvent {
    fun getState(): Int
}
