package com.seldezo.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class InitialSetupErrorCollector(@JvmField val viewModel: InitialSetupViewModel) : suspend (CoroutineScope) -> Unit {

    /** The same collector as a coroutine block that the view model's scope launches. */
    constructor(viewModel: InitialSetupViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * Emits the localized download error once and may suspend until the message flow accepts it.
     */
    suspend fun collect() {
        viewModel.messageFlow.emit(viewModel.languageManager.getString("initial_setup_download_error"))
    }
}
