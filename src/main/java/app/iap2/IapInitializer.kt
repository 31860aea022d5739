package app.iap2

import androidx.annotation.AnyThread

/**
 * Starts subscription management; callers may use any thread.
 */
interface IapInitializer {
    /**
     * Initializes the subscription management.
     *
     * ATTENTION: this method implements the [AnyThread] concurrency policy.
     */
    @AnyThread
    fun init()
}
