/*
 * Implements RequestFactory by building an SsoSessionState from the current account, the fixed
 * customizations and shift manager, and the given service config.
 */
package app.session3

import app.account3.AccountManager2
import app.session2.RequestFactory
import app.shifts2.ShiftManager
import app.ui.AccountCustomizations
import app.ui.BaseServiceConfig
import app.ui.SsoSessionState

class ItemFactory(
    private val accountManager: AccountManager2,
    private val customizations: AccountCustomizations,
    private val shifts: ShiftManager
) : RequestFactory {

    /**
     * The account is read from the manager on each call, so each new request uses whichever
     * account is current at that moment.
     */
    override fun createRequest(type: BaseServiceConfig): SsoSessionState {
        return SsoSessionState(
            accountManager.getCurrent(),
            customizations,
            shifts,
            type
        )
    }
}
