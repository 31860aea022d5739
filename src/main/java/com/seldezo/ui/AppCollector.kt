package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the chat view model's states to the history panel while the screen is started. kind
 * names the flow: 0 history list, 1 seek bar, 2 playback controls, 3 toolbar, 4 texting,
 * 5 scroll requests, 6 item changes, 7 dialog requests, 8 message events, 9 pending alert text,
 * 10 plus button, 11 message indicators, 12 pinned messages, 13 highlighted pinned message,
 * 14 a history row's menu.
 */
internal class AppCollector(val kind: Int, val panel: HistoryPanelController) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val panel = panel
        when (kind) {
            0 -> panel.updateHistoryList(value as HistoryListState)
            1 -> panel.updateSeekBar()
            2 -> panel.updatePlaybackControls()
            3 -> {
                if (value is DetailsDlgHistoryControlsState) {
                    panel.updateToolbarLabels(value)
                }
                panel.updateToolbar()
            }
            4, 9, 10 -> panel.updateTexting()
            // A scroll request carries the list position to bring into view.
            5 -> if (value is Int) panel.ensurePositionVisible(value)
            // A changed item may have a new image; the visible ones are reloaded.
            6 -> panel.reloadVisibleImages()
            // A dialog request for a message asks whether to pin it.
            7 -> if (value is app.history3.MessageItem) panel.showPinDialog(value)
            // A message event carries the text to show the user.
            8 -> if (value is CharSequence) panel.parentActivity.showToastDefault(value)
            11 -> panel.trimMessageIndicators()
            12 -> panel.updatePinnedMessagesVisibility()
            13 -> panel.updatePinnedHighlights()
            14 -> panel.showContextMenu(value as HistoryContextMenuState)
            else -> throw IllegalStateException("Unknown history flow $kind")
        }
    }
}
