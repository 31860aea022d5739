package app.events

import android.os.Bundle
import android.util.Log

/**
 * Stand-in for the ad-attribution SDK's event logger: no attribution service is reached. Events are
 * queued and, on flush (or at once unless the mode is EXPLICIT_ONLY), written to the log.
 */
class EventLoggerImpl {
    private val pending = ArrayList<Pair<String, Bundle?>>()

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        pending.add(name to params)
        if (flushMode != FlushMode.EXPLICIT_ONLY) flush()
    }

    @Synchronized
    fun flush() {
        for ((name, params) in pending) Log.i("EventLogger", if (params == null) name else "$name $params")
        pending.clear()
    }

    companion object {
        private val staticLock = Any()

        @JvmStatic
        var flushMode: FlushMode = FlushMode.AUTO

        @JvmStatic
        fun getStaticLock(): Any = staticLock
    }
}
