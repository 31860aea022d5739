package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects flows while their owner is started. */
object FlowObserver {
    /** Hands each value of [flow] to [onEach] while [owner] is at least started. */
    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, flow: Flow<T>, onEach: (T) -> Unit): Job =
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { onEach(it) }
            }
        }
}
