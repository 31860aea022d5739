package app.account3

import app.config.Features
import app.dispatch2.AdAttributionFlags

/**
 * What the signed-in account lets the analytics do: account analytics is a feature that the server
 * turns on, ad attribution a remote switch.
 */
class AccountFeatures(private val features: Features, private val flags: AdAttributionFlags) {
    fun isAnalyticsEnabled(): Boolean = features.accountAnalyticsEnabled()

    fun isAdAttributionEnabled(): Boolean = flags.isAdAttributionAvailable
}
