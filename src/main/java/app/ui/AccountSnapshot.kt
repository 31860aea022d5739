package app.ui

import app.account3.Account2

/** A reconnect request for the account that was current when the reconnect timer fired. */
class AccountSnapshot(val account: Account2?) : BaseServiceConfig()

/** The sign-in request of a reconnect. */
typealias ReconnectContext = SsoSessionState
