package app.upgrade

internal suspend fun SubscriptionWatchJob(viewModel: SubscriptionViewModel) {
    // Suspends until the flow completes or the calling scope is cancelled.
    viewModel.iap.getSubscriptionsFlow().collect { consume(viewModel, it) }
}
