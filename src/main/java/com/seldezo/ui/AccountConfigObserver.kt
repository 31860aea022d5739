package com.seldezo.ui

import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/**
 * Watches the account config entries (removal enabled, accounts locked). Kind 0 rebuilds the
 * screen flags of the account list from the current values.
 */
class AccountConfigObserver(val viewModel: AccountListViewModel, val kind: Int) : EntryObserver {
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        val vm = viewModel
        val locked = vm.accountsLocked.value
        val removal = vm.accountRemovalEnabled.value
        val state = vm.screenStateFlow.value
        vm.screenStateFlow.value = state.copy(
            removeEnabled = !locked && removal,
            addEnabled = !locked,
            scanEnabled = !locked
        )
        // An open menu is rebuilt, so that it no longer offers what the config now forbids.
        val account = vm.menuStateFlow.value.account as? app.account3.Account2
        if (account != null) {
            vm.showAccountMenu(account)
        }
    }
}
