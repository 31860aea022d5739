package com.seldezo.ui

import app.account3.Account

/**
 * The account list's context menu: its title, the actions it offers and the account it was opened
 * for. A null account means no menu is open.
 */
data class AccountMenuState(
    val title: String?,
    val actions: List<AccountAction>,
    val account: Account?
)
