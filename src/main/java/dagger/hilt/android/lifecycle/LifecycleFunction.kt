package dagger.hilt.android.lifecycle

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CancellableContinuation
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
        // Nothing happens unless the target is still active.
        2 -> { val job = target as hk.c2; if (job.isActive) job.M(lk.a_2(job)); Unit }
        else -> { (target as qk.l).release(); Unit }
    }
}
