/*
 * Reads the view model's voice state once, chooses a critical error title by the state's type, and
 * publishes a fresh TextLabels through commandsState.
 */
package com.seldezo.ui

import app.core2.CommandResult
import kotlinx.coroutines.CoroutineScope
import voice.InitializationError
import voice.RecordingError

/**
 * Rebuilds all voice command labels from localized strings and the current voice state, then hands
 * them to commandsState. The continuation argument is not used.
 */
class VoiceCommandsLoader(
    @JvmField val viewModel: VoiceCommandsViewModel,
    continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val strings = viewModel.localization
        // A null state, or any state other than the two error kinds, leaves the critical title
        // null; getErrorMessage still receives that same state.
        val state = viewModel.voiceState.value as CommandResult?
        val criticalErrorTitle = when (state) {
            is InitializationError -> strings.getString("voice_commands_initialization_error")
            is RecordingError -> strings.getString("voice_commands_recording_error")
            else -> null
        }
        // A new labels object replaces the old one whole, so readers never see old and new strings
        // mixed.
        viewModel.commandsState.value = TextLabels(
            strings.getString("voice_commands_listening"),
            strings.getString("voice_commands_error"),
            strings.getString("voice_commands_retry"),
            criticalErrorTitle,
            viewModel.getErrorMessage(state),
            strings.getString("voice_commands_assets_download_button"),
            strings.getString("voice_commands_assets_downloading")
        )
    }
}
