package com.seldezo.ui

/**
 * Receives the result of the sign-in that adding an account started. It ends the adding state,
 * hides the progress, and reports a failure through the message flow or closes the screen.
 */
class AddAccountSignInCallback(val viewModel: AccountListViewModel) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val vm = viewModel
        vm.addingAccount = false
        vm.progressTextFlow.value = ""
        vm.busyFlow.value = false
        if (result is Throwable || result is String) {
            vm.messageFlow.value = if (result is Throwable) result.message else result
        } else {
            vm.navigationFlow.tryEmit(false)
        }
    }
}
