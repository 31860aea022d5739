package app.analytics

import app.account2.PttButtonHandler
import app.callbacks.RunnableDispatcher
import app.lifecycle.AppMode
import app.lifecycle.ModeListener

// Variant 0 drives a ForegroundSessionTracker, any other variant a PttButtonHandler
class ModeChangeListener(
    private val target: Any,
    private val variant: Int
) : ModeListener {
    /**
     * The target must have the type its variant expects, or the cast throws.
     */
    override fun onModeChanged(mode: AppMode) {
        when (variant) {
            0 -> {
                val tracker = target as ForegroundSessionTracker
                when (mode) {
                    AppMode.Foreground -> tracker.markForegrounded()
                    // Both BackgroundWithUi (inactive) and Background count as the end of a session.
                    AppMode.BackgroundWithUi, AppMode.Background -> tracker.reportSessionEnd()
                }
            }
            else -> {
                val handler = target as PttButtonHandler
                // Posts to the UI runner for every mode change, whatever the mode.
                handler.uiRunner.post(RunnableDispatcher(handler, 7))
            }
        }
    }
}
