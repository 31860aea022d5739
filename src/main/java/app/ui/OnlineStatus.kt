package app.ui

/** The online state as the main menu shows it: the [OnlineStateManager]. */
typealias OnlineStatus = OnlineStateManager
