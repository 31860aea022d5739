package com.seldezo.ui

import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

// Keeps the voice commands' asset download progress in the view group current.
class CommandFlowCollector(
    private val activity: VoiceCommandsActivity,
    private val group: ViewGroup,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the flow keeps emitting, and each emission goes to a ViewUpdater
        // bound to the group.
        activity.viewModel.progress.collect(ViewUpdater(group, 2))
    }
}
