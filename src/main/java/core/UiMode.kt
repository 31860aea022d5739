package core

/** A mode the UI is locked in (see LockState). */
typealias UiMode = LockState
