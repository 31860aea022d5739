package appversion

import accountstate.AccountRepository
import config.FeatureFlags

/**
 * Hands the subscription screens what decides which version of the app's offer they show: the
 * feature flags, the accounts and the variant that the component asks for.
 */
class AppVersionProvider(
    val featureFlags: FeatureFlags,
    val accountRepository: AccountRepository,
    val variant: Int,
)
