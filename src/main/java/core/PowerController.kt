package core

/** Holds wake locks for the service. */
interface PowerController {
    /** Told when a wake lock was taken or let go. */
    interface Callback {
        fun onWakeLockEvent(l1: Long)
    }
}
