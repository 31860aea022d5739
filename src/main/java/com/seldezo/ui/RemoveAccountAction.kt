package com.seldezo.ui

/** Removes the account whose menu is open. */
object RemoveAccountAction : AccountAction(app.resources.ViewIds.menu_accounts_remove, "menu_accounts_remove")
