package foreground

import app.account3.AccountSupplier
import config.FeatureFlags

/**
 * Hands the subscription screens what they need to know about the app in the foreground: the
 * feature flags and the current account.
 */
class ForegroundBridge(
    val featureFlags: FeatureFlags,
    val accountSupplier: AccountSupplier,
)
