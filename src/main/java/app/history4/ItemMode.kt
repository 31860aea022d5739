package app.history4

/**
 * How a history item is shown: plainly, as the active item, or as the active item while it plays.
 */
enum class ItemMode {
    None,
    Active,
    ActivePlaying
}
