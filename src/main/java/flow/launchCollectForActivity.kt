package flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects the flow into the collector while the activity is at least started: collection stops
 * when it stops and starts over when it starts again, and ends when the activity is destroyed.
 */
fun <T> launchCollectForActivity(activity: LifecycleOwner, flow: Flow<T>, collector: FlowCollector<T>): Job =
    activity.lifecycleScope.launch {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(collector)
        }
    }
