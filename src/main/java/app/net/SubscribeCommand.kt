package app.net

/** The task that subscribes the session at its server. */
typealias SubscribeCommand = Worker2
