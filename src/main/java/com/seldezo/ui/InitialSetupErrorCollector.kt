package com.seldezo.ui

class InitialSetupErrorCollector(@JvmField val viewModel: InitialSetupViewModel) {

    /**
     * Emits the localized download error once and may suspend until the message flow accepts it.
     */
    suspend fun collect() {
        viewModel.messageFlow.emit(viewModel.languageManager.getString("initial_setup_download_error"))
    }
}
