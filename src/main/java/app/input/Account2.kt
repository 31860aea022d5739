package app.input

/**
 * The button or device that a message came from (app.account2.Account2), under the name that the
 * outgoing voice message uses.
 */
typealias Account2 = app.account2.Account2
