package app.network

/** A network command that the session runs. */
typealias Command = app.net.Worker2
