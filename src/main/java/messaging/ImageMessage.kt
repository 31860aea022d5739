package messaging

/**
 * An image from a user or a channel, as the image handler and the image downloader read it: the
 * app's media message (app.messages.MediaItem), which the image command's parser builds.
 */
typealias ImageMessage = app.messages.MediaItem
