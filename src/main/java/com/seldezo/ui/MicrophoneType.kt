package com.seldezo.ui

/**
 * What the push-to-talk microphone can do at the moment, as shown by a DisplayState.
 */
enum class MicrophoneType {
    MIC_AVAILABLE,
    MIC_NOT_AVAILABLE,
    TRANSLATING
}
