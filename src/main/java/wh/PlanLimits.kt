package wh

import app.account3.ImportTimeoutTask
import browser.NavigationListener
import browser.TabError
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity

/**
 * Follows the browser tab that the work sign-in activity opens: once the tab shows, the flow
 * waits for its answer; when the tab fails, the sign-in ends without an account and the
 * activity closes.
 */
class PlanLimits(private val activity: CustomTabsSeldezoWorkActivity) : NavigationListener {
    override fun onLoaded(url: String) {
        activity.signInState.info("(WORK) Opened $url")
    }

    override fun onError(url: String, error: TabError) {
        // Set first, so the activity's resume no longer reports the flow as cancelled.
        if (activity.completed) return
        activity.completed = true
        activity.signInState.error("(WORK) Could not open $url ($error)")
        activity.controller.onFailure(ImportTimeoutTask.UserCancelled, error.name)
        activity.finish()
    }
}
