/*
 * Feeds the IAP client's event flow into an EventCollector built in mode 2. It suspends until the
 * flow completes or the coroutine is cancelled.
 */
package app.iap

import app.channelflow.EventCollector

suspend fun ChangeViewModelCollectJob(
    viewModel: IapManageViewModel
) {
    val flowBeingCollected = viewModel.iapClient.events()
    val flowCollector = EventCollector(viewModel, 2)
    flowBeingCollected.collect(flowCollector)
}
