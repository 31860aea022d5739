package app.store

/** A chat message (see app.messages.Message), as the outgoing voice message names it. */
typealias Message = app.messages.Message
