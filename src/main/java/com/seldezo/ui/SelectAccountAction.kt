package com.seldezo.ui

/** Switches to the account whose menu is open. */
object SelectAccountAction : AccountAction(app.resources.ViewIds.menu_accounts_signin, "menu_accounts_signin")
