package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import app.core2.CommandResult
import kotlinx.coroutines.flow.first

/**
 * Shows the one panel section that belongs to the voice command state (see UiStateCollector kind
 * 2).
 */
suspend fun refresh(activity: VoiceCommandsActivity, contentView: ViewGroup, state: CommandResult) {
    UiStateCollector(2, activity, contentView).emit(state)
}

/**
 * Puts the labels into the panel's title, error, retry and assets views (see ViewUpdater kind 1).
 */
suspend fun refresh(activity: VoiceCommandsActivity, contentView: ViewGroup, labels: TextLabels) {
    ViewUpdater(contentView, 1).emit(labels)
}

/**
 * Once the screen is done, its dialog is cancelled, which finishes the activity (see
 * CancelListener); without a dialog the activity finishes at once.
 */
fun refresh(activity: VoiceCommandsActivity, contentView: ViewGroup, done: Boolean) {
    if (done) {
        activity.dialog?.cancel() ?: activity.finish()
    }
}

/**
 * Both level meters show the same input level; no level (one outside the scale) shows as 0.
 */
fun updateSeekBars(left: SeekBar, right: SeekBar, level: Int?) {
    left.progress = level ?: 0
    right.progress = level ?: 0
}

/**
 * Suspends until the voice command session that the panel shows has closed (the loader was busy
 * and no longer is), then hides the panel.
 */
suspend fun VoiceCommandsActivity.hideOnVpnDisconnected(contentView: View) {
    val busy = viewModel.voiceCommands.isBusy()
    busy.first { it }
    busy.first { !it }
    contentView.visibility = View.GONE
}
