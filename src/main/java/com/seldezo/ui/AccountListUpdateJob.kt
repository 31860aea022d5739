package com.seldezo.ui

/**
 * Rebuilds the list rows each time the accounts change. It runs in viewModelScope and stops when
 * the view model is cleared.
 */
class AccountListUpdateJob(val viewModel: AccountListViewModel) {
    suspend fun invoke() {
        viewModel.accountList.collect { accounts -> viewModel.updateAccounts(accounts) }
    }
}
