/*
 * Feeds the change view model's events flow into an EventCollector built in mode 1. It suspends
 * until the flow completes or the coroutine is cancelled.
 */
package app.iap

import app.channelflow.EventCollector
import com.seldezo.ui.iap.view.IapManageChangeFragment

suspend fun ChangeFragmentCollectJob(
    fragment: IapManageChangeFragment
) {
    val flowBeingCollected = fragment.changeViewModel.events
    val flowCollector = EventCollector(fragment, 1)
    flowBeingCollected.collect(flowCollector)
}
