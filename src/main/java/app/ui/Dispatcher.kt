package app.ui

/**
 * Where a timer of the power manager runs its callback: on the UI runner, or on the chronometer,
 * which gets an exact alarm while the app sleeps.
 */
enum class Dispatcher {
    UI,
    CHRONOMETER,
}

/** The timer options of [PlaybackBridge.scheduleWithOptions] and the alarm entries. */
typealias CallOptions = Dispatcher
