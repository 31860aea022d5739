package playback

/** Where a message was listened to, as the analytics events name it. */
enum class ListenSource(val label: String) {
    LIVE("live"),
    HISTORY("history"),
    NOTIFICATION("notification"),
    REPLAY("replay")
}
