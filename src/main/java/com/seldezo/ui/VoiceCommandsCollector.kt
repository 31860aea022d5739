/*
 * Suspends while collecting the activity's command state flow into an ActivityStateCollector.
 */
package com.seldezo.ui

class VoiceCommandsCollector(
    val activity: VoiceCommandsActivity,
) {

    suspend fun collect() {
        activity.viewModel.commandsState.collect(ActivityStateCollector(activity, 6))
    }
}
