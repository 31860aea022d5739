package com.seldezo.ui

/**
 * Runs once an account was removed from the account list: the menu of that account closes, and
 * when it was the last account the screen is asked to close too.
 */
class RemoveAccountCallback(
    val viewModel: AccountListViewModel,
    val isLast: Boolean
) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        vm.showAccountMenu(null)
        if (isLast) {
            vm.navigationFlow.tryEmit(false)
        }
    }
}
