/*
 * Collects the view model's voice state into a UiStateCollector built with 2, activity and
 * container.
 */
package com.seldezo.ui

import android.view.ViewGroup

class VoiceCommandsFlowCollector(private val activity: VoiceCommandsActivity, private val container: ViewGroup) {
    suspend fun collectEvents() {
        activity.viewModel.voiceState.collect(
            UiStateCollector(2, activity, container)
        )
    }
}
