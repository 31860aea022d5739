package app.commands

/** The server command that checks a user by name, or sends receipts for a message. */
typealias UserRequest = app.session.ServerCommand
