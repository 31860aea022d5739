/*
 * Answers whether a gated toggle may show, from the manage-tab flag and the current account's
 * settings; the object is itself a () -> Boolean.
 */
package accounts2

import app.account3.AccountManager2
import app.dispatch2.ManageTabFlags

class AccountToggleCondition(
    private val menuSettings: ManageTabFlags,
    private val accounts: AccountManager2,
    private val feature: Int
) : () -> Boolean {
    /** Whether the gated toggle may be shown now; the same answer as [invoke]. */
    fun isToggleAvailable(): Boolean = invoke()

    override fun invoke(): Boolean {
        val current = accounts.getCurrent()

        // Feature 0 needs the primary and secondary options on; any other value needs secondary
        // off and fallback on. Both branches need the tab enabled and the account active.
        return when (feature) {
            0 ->
                menuSettings.isManageTabEnabled &&
                    current.settings.isActive() &&
                    current.settings.isPrimaryOptionEnabled() &&
                    current.settings.isSecondaryOptionEnabled()
            else ->
                menuSettings.isManageTabEnabled &&
                    current.settings.isActive() &&
                    !current.settings.isSecondaryOptionEnabled() &&
                    current.settings.isFallbackOptionEnabled()
        }
    }
}
