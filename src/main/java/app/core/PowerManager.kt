package app.core

/**
 * The wake-lock aware scheduler that runs posted and timed work (see app.ui.PlaybackBridge), under
 * the name that the session messenger uses.
 */
typealias PowerManager = app.ui.PlaybackBridge
