package app.base2

/**
 * A tracker of the session state.
 */
interface LanguageInfo {
    /** Asks the session to try again (app.listener2.RetryListener). */
    fun onRetry()
}
