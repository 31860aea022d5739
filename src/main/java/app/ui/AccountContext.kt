/*
 * Pairs an account's BaseSessionConfig with an optional ActionInvoker2 screen, which may be null.
 */
package app.ui

import app.account3.Account2
import com.seldezo.ui.ActionInvoker2

class AccountContext(
    val screen: ActionInvoker2?,
    account: Account2,
) : BaseSessionConfig(account)
