package app.core2

/**
 * Model-loader result: the voice-command assets are not stored.
 */
object AssetsMissing : CommandResult
