package app.voice

import app.account2.Account2

/** The voice controller as the service uses it for retries of a PTT button that dropped out. */
interface AppVoiceController {
    /** The retry that is running, or null. */
    fun getRetryHandler(): RetryHandler?

    /** Ends the running retry. */
    fun stopRetry()

    /** A retry of the voice link for one PTT button. */
    interface RetryHandler {
        /** The button whose press is being retried, or null. */
        fun getActiveButton(): Account2?
    }
}
