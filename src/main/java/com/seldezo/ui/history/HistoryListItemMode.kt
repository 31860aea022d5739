package com.seldezo.ui.history

/**
 * How a history row shows playback: not the player's message, the player's message while it is not
 * playing, or the player's message while it plays or is paused mid-way.
 */
enum class HistoryListItemMode {
    None,
    Active,
    ActivePlaying
}
