package app.profile

/** The provider of the author name that a request carries, for the current account. */
typealias Account2Holder = account.AccountDisplayNameProvider
