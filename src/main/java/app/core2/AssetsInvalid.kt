package app.core2

/**
 * Model-loader result: the stored voice-command assets cannot be used.
 */
object AssetsInvalid : CommandResult
