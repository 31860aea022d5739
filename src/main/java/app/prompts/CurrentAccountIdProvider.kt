/*
 * Supplies the tag that UsernameHasher.getCustomizationTag derives from the current account's
 * customization.
 */
package app.prompts

import app.account3.AccountManager2
import app.analytics.UsernameHasher

class CurrentAccountIdProvider(val accounts: AccountManager2) : AccountIdProvider {
    override fun invoke(): String = UsernameHasher.getCustomizationTag(accounts.getCurrent().customization)
}
