package app.commands

/** The request that unpins a message item from a contact's conversation. */
typealias ItemCommand = app.session.ServerRequest
