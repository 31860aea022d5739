package app.upgrade

import app.iap2.IapSubscription

internal suspend fun SubscriptionWatchJob(viewModel: SubscriptionViewModel) {
    // Suspends until the flow completes or the calling scope is cancelled.
    viewModel.iap.subscriptionsFlow.collect { consume(viewModel, it) }
}

/** Takes the store's current subscription as the shown plan and rebuilds the texts from it. */
private fun consume(viewModel: SubscriptionViewModel, subscription: IapSubscription?) {
    viewModel.currentPlan = subscription
    viewModel.updateTexts()
}
