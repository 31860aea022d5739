package app.commands

/** The text request that sends a message to a contact. */
typealias ContactMessageCommand = app.session.CallAlertRequest
