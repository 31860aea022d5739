package app.commands

/** The get_emergencies request that asks for a channel's active emergencies. */
typealias ChannelCommand = app.session.EmergenciesRequest
