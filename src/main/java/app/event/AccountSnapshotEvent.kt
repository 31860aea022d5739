package app.event

/**
 * Id 22: the account's signed-in state changed; flag is true while the account stays signed in.
 */
open class AccountSnapshotEvent(flag: Boolean) : AccountFlagEvent(22, if (flag) 1 else 0)
