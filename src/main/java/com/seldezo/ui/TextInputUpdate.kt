package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope

/** Stores the text typed into the field in its view model. */
class TextInputUpdate(
    private val viewModel: TextInputViewModel,
    private val text: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.searchText = text
    }
}
