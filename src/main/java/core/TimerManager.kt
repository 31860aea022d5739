package core

/** Runs timers by id. */
interface TimerManager {
    /** Told when a timer fires. */
    interface Listener {
        fun onTimer(id: Long)
    }
}
