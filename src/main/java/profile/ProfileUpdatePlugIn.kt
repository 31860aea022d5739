package profile

import app.emergency2.LambdaDispatcher
import app.photo.ImageUtils
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Shows the profile update screen after an invited user signs in (see LambdaDispatcher case 7).
 * environment is null until start and again after stop.
 */
class ProfileUpdatePlugIn : PlugIn {
    /** An explicit request: when set, the next sign-in event shows the screen without other checks. */
    val showRequested = AtomicBoolean(false)

    var environment: PlugInEnvironment? = null
        private set

    private var job: CoroutineScope? = null

    override fun stop() {
        job?.let { it.cancel(null) }
        job = null
        environment = null
    }

    override fun start(
        environment: PlugInEnvironment,
        onComplete: () -> Unit
    ) {
        // Cancels the scope from any earlier start, so two starts never leave two subscriptions.
        job?.let { it.cancel(null) }
        this.environment = environment

        val job = ImageUtils.createDefaultAppScope()
        // Event 1 carries the account state of a sign-in.
        environment.images.collect(
            job,
            intArrayOf(
                1
            ),
            LambdaDispatcher(7, this, environment)::invoke
        )
        this.job = job

        onComplete.invoke()
    }
}
