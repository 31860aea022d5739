package app.session

/** Hands out the active account (see accounts.ActiveAccountHolder). */
typealias ActiveAccountHolder = accounts.ActiveAccountHolder
