/*
 * Runs a sign-in flow inside a separate activity. open stores the listener and launches that
 * activity with the URL and an optional sign-in context. cancel, onSucceeded and onFailure each
 * remove the listener through takeEvents, which relaunches the same activity with no extras so it
 * can close, and the two result callbacks then pass their result to the removed listener. The
 * listener field is the only state, and isNavigating is true while it is set.
 */
package app.account3

import android.content.Context
import android.content.Intent
import app.auth.SignInContext
import app.ui.LogSink
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity

class CustomTabsAuthFlow(private val context: Context, private val logger: LogSink) : AuthFlow {
    override var signInContext: SignInContext? = null
    /**
     * True from open until cancel, onSucceeded or onFailure clears the listener.
     */
    override val isNavigating get() = events != null

    override fun cancel() {
        logger.info("(ZW) Flow is being cancelled")
        // The returned listener is ignored, so a cancel notifies no one.
        takeEvents()
    }

    override fun open(url: String, events: AuthFlowListener, signInContext: SignInContext?) {
        logger.info("(ZW) Navigate ($url)")
        // A second open replaces the stored listener without notifying the earlier one.
        this.events = events
        context.startActivity(buildIntent(url, signInContext))
    }

    override fun onLoaded(url: String) {
        logger.info("(ZW) Loaded ($url)")
    }

    override fun onSucceeded() {
        logger.info("(ZW) Succeeded")
        // takeEvents returns null once the flow has ended or if it was never opened, so a repeated
        // or late result is dropped.
        takeEvents()?.let { it.onSucceeded() }
    }

    override fun onFailure(error: ImportTimeoutTask, errorInfo: String?) {
        logger.error("(ZW) Failed")
        takeEvents()?.let { it.onFailure(error, errorInfo) }
    }

    /** Clears the current listener and brings the activity back to close the flow. */
    private fun takeEvents(): AuthFlowListener? {
        // apply returns the listener captured before the field is cleared, so the caller can still
        // notify it. The activity is relaunched only when a listener was held.
        return events?.apply {
            events = null
            context.startActivity(buildIntent(null, null))
        }
    }

    private fun buildIntent(url: String?, signInContext: SignInContext?): Intent {
        return Intent(context, CustomTabsSeldezoWorkActivity::class.java).apply {
            // NEW_TASK allows a start from a non-activity context. SINGLE_TOP with CLEAR_TOP sends
            // the intent to an existing instance instead of stacking a new one.
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            // The closing intent from takeEvents has no URL, so it carries no extras.
            if (url != null) {
                putExtra("url", url)
            }
            if (signInContext != null) {
                putExtra("sign_in_context", signInContext)
            }
        }
    }

    private var events: AuthFlowListener? = null
}
