/*
 * Runs SSO sign-in and sign-out through two custom-tabs activities. authenticate and
 * unauthenticate store the caller's SsoEvents for that action, then launch the activity with the
 * action ordinal and the URL. Every outcome goes through takePendingEvents, which removes the
 * listener and relaunches the activity without a URL, so each stored listener is answered at most
 * once. Sign-out success is reported 500 ms after the logout page loads.
 */
package app.sso

import android.content.Context
import android.content.Intent
import app.ui.LogSink
import app.ui.PlaybackBridge
import com.seldezo.sso.SsoCustomTabsActivity1
import com.seldezo.sso.SsoCustomTabsActivity2

class SsoCustomTabsController(
    private val context: Context,
    private val logger: LogSink,
    private val pm: PlaybackBridge,
): SsoController {
    /**
     * Holds one listener per action; a second request before an outcome replaces the first, which
     * then gets no callback.
     */
    private val pendingEvents = HashMap<SsoAction, SsoEvents>()

    override fun unauthenticate(url: String, events: SsoEvents) {
        logger.info("(SIGN IN UI) SSO unauthenticate ($url)")
        pendingEvents[SsoAction.Unauthenticate] = events
        context.startActivity(createIntent(SsoAction.Unauthenticate, url))
    }

    override fun onUnauthenticateLoaded(url: String) {
        logger.info("(SIGN IN UI) SSO unauthentication loaded ($url)")
        // Half a second after the logout page loads, the pending listener is told of success and
        // the activity is relaunched without a URL.
        pm.scheduleOnce(
            500L,
            { unauthenticateSucceeded() },
            "sso sign out delay"
        )
    }

    override fun cancelAuthentication() {
        logger.info("(SIGN IN UI) SSO authentication is being cancelled")
        // Cancelling only drops the listener and relaunches the activity; no failure callback is
        // sent.
        takePendingEvents(SsoAction.Authenticate)
    }

    override fun onAuthenticateFailure(error: SsoError, errorInfo: String?) {
        val events = takePendingEvents(SsoAction.Authenticate)
        events?.onSsoFailure(error, errorInfo)
    }

    override fun authenticateSucceeded(payload: String) {
        val events = takePendingEvents(SsoAction.Authenticate)
        events?.onSuccess(payload)
    }

    override fun authenticate(url: String, events: SsoEvents) {
        logger.info("(SIGN IN UI) SSO authenticate ($url)")
        pendingEvents[SsoAction.Authenticate] = events
        context.startActivity(createIntent(SsoAction.Authenticate, url))
    }

    override fun unauthenticateSucceeded() {
        logger.info("(SIGN IN UI) SSO unauthentication succeeded")
        val events = takePendingEvents(SsoAction.Unauthenticate)
        // A successful sign-out carries an empty payload.
        events?.onSuccess("")
    }

    override fun onUnauthenticateFailure(error: SsoError, errorInfo: String?) {
        logger.error("(SIGN IN UI) SSO unauthentication failed")
        val events = takePendingEvents(SsoAction.Unauthenticate)
        events?.onSsoFailure(error, errorInfo)
    }

    /**
     * This only logs; sign-in success arrives separately through authenticateSucceeded.
     */
    override fun onAuthenticateLoaded(url: String) {
        logger.info("(SIGN IN UI) SSO authenticate loaded ($url)")
    }

    private fun takePendingEvents(action: SsoAction): SsoEvents? {
        val events = pendingEvents.remove(action)
        if (events != null) {
            context.startActivity(createIntent(action, null))
        }
        return events
    }

    private fun createIntent(action: SsoAction, url: String?): Intent {
        val intent = when (action) {
            SsoAction.Unauthenticate -> Intent(context, SsoCustomTabsActivity2::class.java)
            else -> Intent(context, SsoCustomTabsActivity1::class.java)
        }
        // CLEAR_TOP with SINGLE_TOP makes an existing instance receive the intent, so the relaunch
        // from takePendingEvents reaches the activity already showing.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // The receiver gets the enum ordinal, so it depends on the declaration order of SsoAction.
        intent.putExtra("type", action.ordinal)
        if (url != null) {
            intent.putExtra("url", url)
        }
        return intent
    }
}
