/*
 * Emits false on the view model's mute events; run() must be called from a coroutine because emit
 * suspends.
 */
package com.seldezo.ui

class ClearStateCoroutine(private val viewModel: PttButtonsViewModel) {
    suspend fun run() {
        viewModel.muteEvents.emit(false)
    }
}
