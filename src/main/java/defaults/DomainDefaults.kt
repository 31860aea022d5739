package defaults

import app.core3.Disabled
import app.ui.AccountDomains

/** The domain settings that an account has before any customization gives it others. */
object DomainDefaults {
    /** Alternate domains turned off: what a new account holds until sign-in picks its domains. */
    @JvmField
    val DISABLED: AccountDomains = Disabled.INSTANCE
}
