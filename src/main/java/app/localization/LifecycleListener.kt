package app.localization

import androidx.annotation.AnyThread

/**
 * Implementations must not assume any particular thread for either callback.
 */
interface LifecycleListener {
    // The caller can be any thread.
    @AnyThread
    fun onStringsLoaded()

    // The caller can be any thread.
    @AnyThread
    fun onLanguageChanged()
}
