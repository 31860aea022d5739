package history

/** The stored history item of an image (see app.history3.MessageItem), as the image handler and downloader read it. */
typealias ImageItem = app.history3.MessageItem
