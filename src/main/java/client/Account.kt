package client

/** A signed-in account; the interface lives in the account package. */
typealias Account = account.Account
