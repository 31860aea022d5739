package app.events

/** When the event logger sends what it holds: on its own schedule, or only on flush. */
enum class FlushMode {
    AUTO,
    EXPLICIT_ONLY
}
