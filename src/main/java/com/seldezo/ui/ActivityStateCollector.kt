package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a screen's view model state. Kind 6 hands each state of the voice commands screen to
 * the activity, which redraws its dialog from it.
 */
class ActivityStateCollector(val activity: Any, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            6 -> (activity as VoiceCommandsActivity).applyState(value)
            else -> throw IllegalStateException("Unknown state collector kind $kind")
        }
    }
}
