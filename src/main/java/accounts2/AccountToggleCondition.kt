package accounts2

import app.account3.AccountManager2
import app.dispatch2.ManageTabFlags

class AccountToggleCondition(
    private val menuSettings: ManageTabFlags,
    private val accounts: AccountManager2,
    private val feature: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        // The account is fetched on every invoke, so the result follows the current account.
        val current = accounts.getCurrent()

        // Feature 0 needs the secondary option on and any other value needs it off, so one
        // settings state never satisfies both.
        return when (feature) {
            0 ->
                menuSettings.isManageTabEnabled() &&
                    current.getSettings().isActive() &&
                    current.getSettings().isPrimaryOptionEnabled() &&
                    current.getSettings().isSecondaryOptionEnabled()
            else ->
                menuSettings.isManageTabEnabled() &&
                    current.getSettings().isActive() &&
                    !current.getSettings().isSecondaryOptionEnabled() &&
                    current.getSettings().isFallbackOptionEnabled()
        }
    }
}
