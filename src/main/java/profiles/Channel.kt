package profiles

/** See app.account.Channel. */
typealias Channel = app.account.Channel
