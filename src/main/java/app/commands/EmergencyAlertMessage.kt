package app.commands

/** The request for a contact's pinned messages, given the hash of those held. */
typealias EmergencyAlertMessage = app.session.PinnedMessagesRequest
