package app.core2

/**
 * Model-loader result: the voice-command assets could not be downloaded.
 */
object AssetsDownloadError : CommandResult
