/*
 * Collects the activity view model's events into an ActivityFlowCollector built for that activity,
 * suspending until the flow ends or is cancelled.
 */
package app.history4

import collectors.ActivityFlowCollector
import com.seldezo.ui.history.HistoryActivity

import kotlinx.coroutines.CoroutineScope

class HistoryStateCollector(
    private val activity: HistoryActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.events.collect(ActivityFlowCollector(activity, 17))
    }
}
