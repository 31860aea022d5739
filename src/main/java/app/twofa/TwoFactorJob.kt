/*
 * A plugin whose start cancels any earlier scope and creates a new app scope. It collects from
 * environment.images with the single value 173, dispatching through LambdaDispatcher. stop cancels
 * that scope and clears it.
 */
package app.twofa

import app.emergency2.LambdaDispatcher
import app.photo.ImageUtils
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class TwoFactorJob : PlugIn {
    private var job: CoroutineScope? = null

    override fun stop() {
        job?.let { it.cancel(null) }
        job = null
    }

    override fun start(
        environment: PlugInEnvironment,
        onComplete: () -> Unit
    ) {
        // Cancelling the previous scope first keeps a repeated start from leaving an older
        // collector running.
        job?.let { it.cancel(null) }

        val job = ImageUtils.createDefaultAppScope()
        val events = environment.images

        events.collect(
            job,
            intArrayOf(
                173
            ),
            LambdaDispatcher(5, this, environment)::invoke
        )
        // The scope is stored only after collect has been set up, and onComplete then runs
        // synchronously on the caller's thread.
        this.job = job

        onComplete.invoke()
    }
}
