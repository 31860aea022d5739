package app.commands

/** The upload of an image's data, with or without its key and thumbnail. */
typealias ImageCommand = app.session.UploadImageTask
