package core

/** A restriction of the app (see LockState). */
typealias Restriction = LockState
