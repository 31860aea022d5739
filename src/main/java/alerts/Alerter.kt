package alerts

/**
 * Told how the alert animation goes: when its frame is shown, and how long its progress runs.
 */
interface Alerter {
    fun onCreate()
    fun onProgress(durationMs: Int)
}
