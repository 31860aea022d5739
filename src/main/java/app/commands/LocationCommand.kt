package app.commands

/** The send_location request that shares a location with a contact. */
typealias LocationCommand = app.session.SendLocationCommand
