package core

/** Runs periodic ticks while the app is in the foreground (see app.ui.PowerManager). */
interface PowerManager : app.ui.PowerManager {
    /** Told on each tick. */
    interface Callback {
        fun onTick(now: Long)
    }
}
