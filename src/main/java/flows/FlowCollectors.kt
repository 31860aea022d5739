package flows

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects flows in the scope of a lifecycle owner, so its end ends the collection. */
object FlowCollectors {
    @JvmStatic
    fun collectIn(owner: LifecycleOwner, flow: Flow<*>, collector: FlowCollector<*>): Job =
        app.streams.FlowCollectors.collectIn(flow, owner.lifecycleScope, collector)
}
