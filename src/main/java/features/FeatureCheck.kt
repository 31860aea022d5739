package features

import app.account3.AccountManager2
import app.dispatch2.ConfigHub

/**
 * A feature of the app that the remote config switches on for the account in use; [kind] names
 * the feature. Kind 8 is the users tab's upgrade offer: it shows for an account that is not a work
 * account, while the remote "app upgrade tab" flag (ConfigHub.isFlagged) is on.
 */
class FeatureCheck(
    @JvmField val kind: Int,
    @JvmField val accounts: AccountManager2,
    @JvmField val config: ConfigHub,
) : FeatureToggle {
    override fun isEnabled(): Boolean = when (kind) {
        8 -> !accounts.getCurrent().isWorkAccount() && config.isFlagged()
        else -> throw IllegalStateException("FeatureCheck kind $kind is not known")
    }
}
