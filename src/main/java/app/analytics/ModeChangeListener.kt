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
                    AppMode.FOREGROUND -> tracker.markForegrounded()
                    // Both INACTIVE and BACKGROUND count as the end of a session.
                    AppMode.INACTIVE, AppMode.BACKGROUND -> tracker.reportSessionEnd()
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
