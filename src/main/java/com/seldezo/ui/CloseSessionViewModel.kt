package com.seldezo.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class CloseSessionViewModel(private val viewModel: AccountListViewModel) : suspend (CoroutineScope) -> Unit {

    /** The same step as a coroutine block that the view model's scope launches. */
    constructor(viewModel: AccountListViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Emits one navigation event and may suspend until the flow accepts it.
        viewModel.navigationEvents.emit(Unit)
    }
}
