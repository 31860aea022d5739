package id

import android.app.Activity
import app.account3.AccountSupplier
import app.lifecycle.AppLifecycleMonitor
import app.ui.SignInManager

/**
 * The single sign-on flow of one sign-in screen's retained scope. SSO is offered when the sign-in
 * manager requires it or the active account signs in by SSO; the flow's step moves from idle to
 * under way (reset), to a shown message, to signed in (proceed), and to finished. The activity of
 * the flow is the one that the app's lifecycle monitor holds as current.
 */
class SignInNavigatorImpl(
    private val signInManager: SignInManager,
    private val accounts: AccountSupplier,
    private val lifecycle: AppLifecycleMonitor
) : SignInNavigator {

    /** The steps of the flow. */
    enum class Step { IDLE, IN_PROGRESS, MESSAGE, SIGNED_IN, FINISHED }

    @Volatile
    var step: Step = Step.IDLE
        private set

    private val config = object : SignInNavigator.Config {
        override fun isSsoAvailable(): Boolean = signInManager.isSsoRequired() || accounts()?.isSso() == true
    }

    override fun getConfig(): SignInNavigator.Config = config

    override fun reset() {
        step = Step.IN_PROGRESS
    }

    override fun onSignInComplete() = proceed(true)

    override fun finish() {
        step = Step.FINISHED
    }

    override fun onMessage() {
        // A message during the flow (an error or a status) keeps it open; a finished flow stays finished.
        if (step != Step.FINISHED) step = Step.MESSAGE
    }

    override fun proceed(signedIn: Boolean) {
        step = if (signedIn) Step.SIGNED_IN else Step.IN_PROGRESS
    }

    override fun currentActivity(): Activity? = lifecycle.getCurrentActivity()
}
