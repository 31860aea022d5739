package app.analytics

/**
 * Where an ad hoc channel was started from, as analytics reports it.
 */
enum class AnalyticsSource(val value: String) {
    TALK_SCREEN("talk_screen"),
    CONTACTS("contacts"),
    OTHER("other")
}
