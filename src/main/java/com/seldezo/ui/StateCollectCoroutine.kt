package com.seldezo.ui

/**
 * Copies each voice command state the flow emits into viewModel.state.
 */
suspend fun stateCollectCoroutine(viewModel: VoiceCommandsViewModel) {
    viewModel.voiceCommands.state.collect { state ->
        viewModel.state = state
    }
}
