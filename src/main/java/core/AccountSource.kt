package core

/** The account source (see account2.AccountSource). */
typealias AccountSource = account2.AccountSource
