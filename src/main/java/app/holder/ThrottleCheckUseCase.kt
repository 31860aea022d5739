/*
 * Builds a cold flow that decides whether a product category may proceed. Nothing runs until the
 * flow is collected, and each collection checks again. The checks run in order: feature flag, then
 * active account, then limiter.
 */
package app.holder

import app.account3.AccountSupplier
import app.channelflow.ChannelActionCollector
import app.clock.TimeSource
import app.dispatch2.IapFlags
import app.iap3.FeatureDisabled
import app.iap3.NoAccount
import app.iap3.ProductCategory
import app.iap3.ThrottleLimited
import app.limiter.ThrottleLimiter
import app.throttle.ThrottleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ThrottleCheckUseCase(
    private val repository: ThrottleRepository,
    private val settings: IapFlags,
    private val getActiveAccount: AccountSupplier,
    private val time: TimeSource,
    private val limiter: ThrottleLimiter
) : (ProductCategory) -> Flow<Any?> {
    val clock: TimeSource get() = time

    /** The throttled ticket flow for [category], as the IAP screens collect it. */
    fun throttleCheckCoroutine(category: ProductCategory): Flow<Any?> = invoke(category)

    override fun invoke(category: ProductCategory): Flow<Any?> {
        return channelFlow {
            // Each failed check sends one marker and then closes the flow, so no repository data
            // follows.
            if (!settings.isIapSupportFormEnabled) {
                trySend(FeatureDisabled)
                close()
            } else {
                val account = getActiveAccount.invoke()
                if (account == null) {
                    trySend(NoAccount)
                    close()
                } else if (limiter.isLimited(account)) {
                    trySend(ThrottleLimited())
                    close()
                } else {
                    // Passing every check clears the stored throttle_expiration entry before
                    // repository results are forwarded through the collector. The clearing is
                    // skipped when the account has no preferences.
                    account.preferences?.remove("throttle_expiration")
                    repository.observe(category)
                        .collect(ChannelActionCollector(account, this@ThrottleCheckUseCase, 12, this))
                }
            }
        }
    }
}
