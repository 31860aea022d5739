package com.seldezo.ui

import app.account3.AccountManager2
import app.clock.TimeSource
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.flags.FeatureFlags
import app.net.Transport
import app.session.AppComponents
import app.ui.AppServices
import app.ui.UiManager
import flags.DebugFlags

/**
 * Debug menu entries that need only the app's components; the type picks the action, as
 * UiActionTask numbers them. Types 9 to 12 would change the trial or the purchase state: those are
 * only ever changed by the store and the server, so they are refused here. The testnet, token
 * verification and connection-breaking switches need hooks that this build does not have; they
 * report that instead of pretending to run.
 */
class DebugAction(private val components: Any, private val type: Int) : () -> Unit {
    override fun invoke() {
        val components = components as AppComponents
        when (type) {
            0 -> enable((components.config.get() as ConfigStore).getEnableVoiceCommands())
            1 -> enable((components.config.get() as ConfigStore).getVoiceToTextTranscriptionWithEntry())
            2 -> AppComponents.resetProfiles()
            7 -> {
                val on = !FeatureFlags.analyticsDebug.get()
                FeatureFlags.analyticsDebug.setValue(on)
                DebugFlags.debugAnalytics.set(on)
            }
            8 -> FeatureFlags.debugHistory.setValue(!FeatureFlags.debugHistory.get())
            9, 10, 11, 12 -> showMessage("Trial and purchase state can only be changed by the store")
            13 -> if ((components.server.get() as Transport).reconnect()) showMessage("Reconnect initiated!")
            16 -> {
                // Seven days less five minutes: the button expires five minutes from now.
                (components.accounts.get() as AccountManager2).getCurrent().settings.setLong("accountCreationTime", 86400000L * 7L - 300000L)
                showMessage("Emergency upsell button will expire in 5 minutes")
            }
            17 -> {
                // A new creation time and no opt-out make the button eligible again.
                val settings = (components.accounts.get() as AccountManager2).getCurrent().settings
                settings.setLong("accountCreationTime", (AppServices.timeProvider.get() as TimeSource).elapsedRealtime())
                settings.setBoolean("emergencyUpsellDontShowAgain", false)
                showMessage("Emergency upsell button will be shown again")
            }
            else -> showMessage("This debug action is not available in this build")
        }
    }

    /** A synced setting is taken over locally; an overridden one is switched on. */
    private fun enable(entry: ConfigEntry<Boolean>) {
        if (entry.isSynced()) entry.activate() else entry.value = true
    }

    private fun showMessage(text: String) {
        (AppServices.uiManagerProvider.get() as UiManager).showToast(text)
    }
}
