/*
 * Reads the localized disabled-button text and emits it on the view model's alert events from a
 * coroutine.
 */
package com.seldezo.ui

class DisabledButtonTextCollector(
    private val viewModel: PttButtonsViewModel
) {
    suspend fun collect() {
        val s = viewModel.languageManager.getString("details_disabled_screen_button")
        viewModel.alertEvents.emit(s)
    }
}
