package dagger.hilt.android.lifecycle

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.resume

// Shared function body; kind selects which wrapped action runs.
class LifecycleFunction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    /**
     * Kind 0 returns a ViewModel, and every other kind returns Unit.
     */
    override fun invoke(p1: Any?) = when (kind) {
        0 -> (target as (Any?) -> ViewModel).invoke(p1)
        1 -> {
            (target as CancellableContinuation<Unit>).resume(Unit)
            Unit
        }
        // Nothing happens unless the target job is still active; then it is cancelled.
        2 -> { val job = target as Job; if (job.isActive) job.cancel(); Unit }
        else -> { (target as Semaphore).release(); Unit }
    }
}
