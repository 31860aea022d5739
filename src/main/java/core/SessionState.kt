package core

/** A lock state of the session (see LockState). */
typealias SessionState = LockState
