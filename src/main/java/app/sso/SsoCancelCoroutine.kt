/*
 * If the activity is still active and unfinished, waits 500 ms, marks it finished, reports
 * UserCancelled to the matching failure callback, then closes it.
 */
package app.sso

import com.seldezo.sso.SsoCustomTabsActivity
import kotlinx.coroutines.delay

suspend fun SsoCustomTabsActivity.cancelAfterDelay() {
    if (isActive() && !finished) {
        delay(500L)
        finished = true
        val error = SsoError.UserCancelled
        when (mode) {
            SsoAction.Authenticate -> sessionHelper.onAuthenticateFailure(error, null)
            SsoAction.Unauthenticate -> sessionHelper.onUnauthenticateFailure(error, null)
        }
        finish()
    }
}
