package app.cancel

/**
 * A payload that wraps another one and cancels it when its time runs out.
 */
class TimedCancelable(@JvmField val wrapped: Any?, @JvmField val timeoutMillis: Long)
