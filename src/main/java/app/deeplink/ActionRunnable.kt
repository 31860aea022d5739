package app.deeplink

import android.app.Activity
import app.ui.ActivityCallbacks
import app.ui.LinkSource
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The callbacks of an aso link's sign-in, which also report the outcome on the link's flow: true
 * once the link is handed on to the app (stop) or the sign-in finished, false when it failed. A
 * finished sign-in also runs the caller's success action.
 */
class ActionRunnable(
    private val handler: DeepLinkHandler,
    private val result: MutableSharedFlow<Boolean>,
    private val onSignInSuccess: (() -> Unit)?,
    /** The screen that the link was opened from, if any. */
    val activity: Activity?
) : ActivityCallbacks() {

    override fun onStart() {}

    override fun onStop() {
        result.tryEmit(true)
    }

    override fun onFinish() {
        onSignInSuccess?.invoke()
        result.tryEmit(true)
    }

    override fun handleEvent(event: LinkSource) {
        handler.logger.error("(DYNAMICLINKHANDLER) Failed to sign in from an aso link ($event)")
        result.tryEmit(false)
    }
}
