package signin

import app.ui.ActivityCallbacks
import app.ui.LinkSource

/**
 * Told how an account sign-in ended. The sign-in task reports through the activity callbacks: a
 * start is a success, a stop a failure, and an event a failed setup download; a refused request
 * reports its code (26 while another sign-in runs). Codes and failed downloads count as failures
 * unless a callback handles them itself.
 */
abstract class SignInCallback : ActivityCallbacks(), SigninCallback {
    abstract fun onSuccess()

    abstract fun onFailure()

    open fun onResult(code: Int) = onFailure()

    override fun onResult(source: LinkSource) = onFailure()

    override fun onStart() = onSuccess()

    override fun onStop() = onFailure()

    override fun handleEvent(event: LinkSource) = onResult(event)
}
