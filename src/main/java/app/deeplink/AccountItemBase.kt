package app.deeplink

import android.app.Activity
import app.ui.ActivityCallbacks
import app.ui.LinkSource

/**
 * The callbacks of a sign-in that a link started: a finished sign-in runs the caller's success
 * action, and a failure is logged. Start and stop need no handling here.
 */
class AccountItemBase(
    private val onSignInSuccess: (() -> Unit)?,
    /** The screen that the link was opened from, if any. */
    val activity: Activity?,
    private val handler: DeepLinkHandler
) : ActivityCallbacks() {

    override fun onStart() {}

    override fun onStop() {}

    override fun onFinish() {
        onSignInSuccess?.invoke()
    }

    override fun handleEvent(event: LinkSource) {
        handler.logger.error("(DYNAMICLINKHANDLER) Failed to sign in from a link ($event)")
    }
}
