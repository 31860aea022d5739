package app.event

import app.account3.Account2

/**
 * Id 22 for a sign-out: the account that left, and whether it left silently (then the service
 * skips onSignedOut).
 */
class SignOutEvent(
    @JvmField val account: Account2,
    @JvmField val silent: Boolean
) : AccountSnapshotEvent(false)
