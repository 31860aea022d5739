package app.commands

/** The request that sends an uploaded file or image to a contact. */
typealias FileCommand = app.session.ImageSendTask
