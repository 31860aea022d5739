package app.session

/** One channel's auto-disconnect timer, under the name that the timer callback uses. */
typealias PendingDisconnect = DisconnectTimer
