/*
 * Allows work-channel creation only when the account has that permission, has not yet interacted
 * with it, and general channel creation is available.
 */
package app.channelflow

import app.account3.AccountManager2

class WorkChannelCreationGate(
    private val channelCreationGate: ChannelAvailabilityGateImpl,
    private val accounts: AccountManager2
) : CreationGate, audio.VoiceManager {
    /**
     * A missing settings key counts as false, meaning not yet interacted.
     */
    override operator fun invoke(): Boolean = accounts.getCurrent().permissions().isWorkChannelCreationAllowed() &&
            !accounts.getCurrent().settings.getBoolean("hasInteractedWithWorkChannelCreation", false) &&
            channelCreationGate()
}
