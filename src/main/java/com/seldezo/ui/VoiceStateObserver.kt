package com.seldezo.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body for launch that follows the voice command state: the labels depend on it (the
 * critical error and the assets status), so each new state rebuilds them.
 */
class VoiceStateObserver(
    val viewModel: VoiceCommandsViewModel,
    val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.voiceState.collect {
            viewModel.refreshState()
        }
    }
}
