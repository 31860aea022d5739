/*
 * Computes the user's busy state as an integer code from the active account's status, the config
 * flags and the online state manager, and decides whether a call may start. computeBusyState
 * returns 0 unless the manager is paused and an account exists, and 2 when busy is forced.
 * Otherwise it returns the account's status, which the auto-busy rules may switch to 3. isBusy and
 * getBusyState both compute with both auto-busy rules applied.
 */
package app.ui

import app.account3.AccountSupplier
import app.contacts.ChannelNavigator
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.inject.Provider

class DefaultBusyStateSource(
    val config: ConfigStore,
    val onlineStateManager: OnlineStateManager,
    val activeAccount: AccountSupplier,
    val contactSelectorProvider: Provider<ChannelNavigator>,
    val emergencyProvider: Provider<EmergencyHandler>,
) : BusyStateSource {
    override fun computeBusyState(applyAutoBusyInCallState: Boolean, applyAutoBusySilentState: Boolean): Int {
        if (!onlineStateManager.isPaused) {
            return 0
        }

        val account = activeAccount.invoke() ?: return 0
        val statusCode = account.status

        if (config.forceBusy().value) {
            return 2
        }

        // Auto-busy changes only statuses other than 0 and 3. For example, status 1 with a call
        // active gives 3 when the in-call rule is on, while status 0 stays 0.
        if (statusCode != 0 && statusCode != 3) {
            if (applyAutoBusyInCallState && onlineStateManager.callActive) {
                return 3
            }
            if (applyAutoBusySilentState && onlineStateManager.foregroundVisible && config.autoBusySilent().value) {
                return 3
            }
            // This rule has no caller flag and depends only on the manager's lock state and its
            // config setting.
            if (onlineStateManager.screenLocked && config.autoBusyScreenLocked().value) {
                return 3
            }
        }

        return statusCode
    }

    override fun isBusy(): Boolean {
        val statusCode = computeBusyState(true, true)
        // Codes 3 and 4 count as busy; 4 can only be the account's own status passed through.
        return statusCode == 3 || statusCode == 4
    }

    override fun isCallAvailable(): Boolean {
        val account = activeAccount.invoke() ?: return false
        // With no account or no selected contact, no call is available.
        val contact = contactSelectorProvider.get().selectionState.getContact() ?: return false
        if (account.isTalkAllowed()) {
            return true
        }
        // Without talk permission, a call stays available while an emergency is transmitting or
        // when the contact can be reached as an emergency contact.
        val emergency = emergencyProvider.get()
        return emergency.isTransmitting || emergency.canEmergencyContact(contact)
    }

    override fun getBusyState(): Int {
        return computeBusyState(true, true)
    }
}
