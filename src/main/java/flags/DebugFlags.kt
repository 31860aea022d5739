package flags

import java.util.concurrent.atomic.AtomicBoolean

/** Switches of the debug menu, kept for the life of the process. */
object DebugFlags {
    /** When set, analytics events are logged for debugging as they are sent. Off at start. */
    @JvmField
    val debugAnalytics: AtomicBoolean = AtomicBoolean(false)
}
