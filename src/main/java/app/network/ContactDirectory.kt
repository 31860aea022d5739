package app.network

/** The network session that messages are sent through. */
typealias ContactDirectory = app.net.ClientSession
