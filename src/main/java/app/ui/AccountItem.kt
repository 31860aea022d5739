/*
 * A BaseServiceConfig subclass that holds one Account, exposed as a property.
 */
package app.ui

import app.account.Account

open class AccountItem(val account: Account) : BaseServiceConfig() {
}
