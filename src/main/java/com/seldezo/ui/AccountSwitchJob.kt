package com.seldezo.ui

/**
 * Runs after a switch to a non-SSO account was accepted: the screen shows the signing-in progress
 * and is asked to close once the switch is under way.
 */
class AccountSwitchJob(val viewModel: AccountListViewModel) {
    suspend fun invoke() {
        val vm = viewModel
        vm.progressTextFlow.value = vm.languageManager.getString("signing_in")
        vm.busyFlow.value = true
        vm.navigationFlow.emit(false)
    }
}
