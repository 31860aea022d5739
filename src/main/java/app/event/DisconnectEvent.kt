package app.event

import app.account3.Account2

/**
 * Id 23: the account's connection was dropped.
 */
class DisconnectEvent(@JvmField val account: Account2) : Event(23)
