package app.imagecache

import app.util2.FlushBehavior

/**
 * Holds how queued app events are flushed. Null means the default: flush on the size and time
 * thresholds.
 */
object ImageCacheAccess {
    @Volatile
    private var flushBehavior: FlushBehavior? = null

    @JvmStatic
    fun getFlushBehavior(): FlushBehavior? = flushBehavior

    @JvmStatic
    fun setFlushBehavior(behavior: FlushBehavior?) {
        flushBehavior = behavior
    }
}
