/*
 * Callback that ActivityLifecycleTracker invokes with the new mode after each change.
 */
package app.lifecycle

interface ModeListener {
    fun onModeChanged(mode: LanguageInfo)
}
