/*
 * Reports channel creation as available only when the current account may create and manage
 * channels and the configured feature flag is on.
 */
package app.channelflow

import app.account3.AccountManager2
import app.dispatch2.ConfigStore

class ChannelAvailabilityGateImpl(
    private val config: ConfigStore,
    private val accounts: AccountManager2
) : ChannelAvailabilityGate, audio.ChannelManager {

    /**
     * The checks short-circuit, so the feature flag is read only if both permission checks pass.
     */
    override fun invoke(): Boolean =
        accounts.getCurrent().permissions().isChannelCreationAllowed() &&
            accounts.getCurrent().permissions().isChannelManagementAllowed() &&
            config.channelCreationFeature().value
}
