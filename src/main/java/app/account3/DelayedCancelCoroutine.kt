package app.account3

import com.seldezo.accounts.CustomTabsSeldezoWorkActivity
import kotlinx.coroutines.delay

/** Waits briefly, then reports the flow as cancelled by the user and closes the activity. */
class DelayedCancelCoroutine(private val activity: CustomTabsSeldezoWorkActivity) {
    /**
     * Does nothing if the activity is no longer active or the flow already finished.
     */
    suspend fun run() {
        if (!activity.isActive() || activity.completed) {
            return
        }
        delay(500L)
        if (!activity.isActive() || activity.completed) return
        // Set before reporting, so a later call stops at the check above.
        activity.completed = true
        activity.controller.onFailure(ImportTimeoutTask.UserCancelled, null)
        activity.finish()
    }
}
