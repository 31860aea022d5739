package com.seldezo.ui

class InitialSetupErrorCollector(@JvmField val viewModel: InitialSetupViewModel) {

    /**
     * Emits the localized download error once and may suspend until the errors flow accepts it.
     */
    suspend fun collect() {
        viewModel.errors.emit(viewModel.languageManager.getString("initial_setup_download_error"))
    }
}
