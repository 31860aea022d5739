package concurrency

import app.invite.OnboardingStartJob
import app.invite.ShareInviteLinkJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Starts a job in a scope on the given context. */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)

    /** Shares an invite link. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, job: ShareInviteLinkJob): Job =
        scope.launch(context) { job.invoke(this) }

    /** Starts the onboarding flow. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, job: OnboardingStartJob): Job =
        scope.launch(context) { job.invoke(this) }
}
