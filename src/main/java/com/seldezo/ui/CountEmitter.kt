/*
 * Sends the source item's index into the view model's countFlow whenever emit is called.
 */
package com.seldezo.ui

import app.history5.HistoryItem

internal class CountEmitter(private val viewModel: ChatViewModel, private val source: HistoryItem) {
    suspend fun emit() {
        viewModel.countFlow.emit(source.index)
    }
}
