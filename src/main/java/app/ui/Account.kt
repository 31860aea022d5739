package app.ui

/** An account that a plug-in offers. */
typealias Account = app.account.Account
