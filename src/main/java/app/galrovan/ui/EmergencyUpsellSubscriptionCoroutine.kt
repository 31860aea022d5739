package app.galrovan.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that the upsell screen starts on resume: it has the view model show the
 * subscription price, which the view model fetches in its own scope.
 */
class EmergencyUpsellSubscriptionCoroutine(
    private val viewModel: EmergencyUpsellViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.emergencyUpsellSubscriptionCoroutine()
    }
}
