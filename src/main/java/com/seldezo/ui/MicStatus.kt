package com.seldezo.ui

/**
 * DisplayState names the microphone status MicStatus; the states return a MicrophoneType.
 */
typealias MicStatus = MicrophoneType
