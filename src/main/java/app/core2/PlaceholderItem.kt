package app.core2

/**
 * Manager state after the current voice session stopped the engine.
 */
object PlaceholderItem : CommandResult
