package app.routing

/** How the audio router picks the Bluetooth route; the log names it by its description. */
interface RoutePolicy {
    fun describe(): String
}
