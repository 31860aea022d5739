package com.seldezo.ui

internal class CloseSessionViewModel(private val viewModel: AccountListViewModel) {

    suspend operator fun invoke() {
        // Emits one navigation event and may suspend until the flow accepts it.
        viewModel.navigationEvents.emit(Unit)
    }
}
