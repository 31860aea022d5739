/*
 * Waits 100 ms, then publishes a context menu titled by the transcription_rate_title string. The
 * menu holds rate-up and rate-down items bound to the given history item.
 */
package com.seldezo.ui

import kotlinx.coroutines.delay

internal class TranscriptionRateDelayTask1(val viewModel: ChatViewModel, val listener: HistoryListItem) {
    suspend fun run() {
        delay(100)
        val strings = viewModel.strings
        viewModel.contactMenuContents.value = HistoryContextMenuState(
            strings.getString("transcription_rate_title"),
            0,
            listOf<MenuItem>(
                RateTranscriptionUpMenuItem.rateTranscriptionUp,
                RateTranscriptionDownMenuItem.rateTranscriptionDown
            ),
            listener
        )
    }
}
