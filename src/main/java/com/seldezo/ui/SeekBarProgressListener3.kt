/*
 * Links a seek bar to the player behind host.viewModel. While the user drags, progress updates the
 * time shown through seekBarStateFlow; on release, the player seeks and playback is refreshed.
 * isSeeking gates the updates: it is set when touch starts and cleared on release.
 */
package com.seldezo.ui

import android.widget.SeekBar
import app.clock.Clock

class SeekBarProgressListener3(val host: HistoryPanelController) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val viewModel = host.viewModel
        // Ignores progress changes made outside a drag.
        if (!viewModel.isSeeking) {
            return
        }
        val value = viewModel.getPlayer()
        if (value.isReady()) {
            val duration = viewModel.seekBarStateFlow
            val state = duration.value
            val time = value.getDuration()
            // Progress is measured in thousandths of the track length
            val currentTime = ((progress.toLong() * time) / 1000).toInt()
            // Example: progress 250 with a duration of 200000 gives 50000; the Long product keeps
            // large durations from overflowing before the division.
            duration.value = state.copy(text = Clock.formatDuration(currentTime.toLong(), true), progress = progress, selected = true)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        this.host.viewModel.isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // While host.pendingRefresh is set, release does nothing, so isSeeking stays true and no
        // seek happens.
        if (!host.pendingRefresh) {
            val progress = seekBar.progress
            val viewModel = host.viewModel
            val value = viewModel.getPlayer()
            if (value.isReady()) {
                val time = value.getDuration()
                val offset = ((progress.toLong() * time) / 1000).toInt()
                value.seekTo(offset)
            }
            viewModel.isSeeking = false
            // Runs whether or not the player was ready, after seeking has been switched off.
            ChatViewModel.refreshPlayback(viewModel)
        }
    }
}
