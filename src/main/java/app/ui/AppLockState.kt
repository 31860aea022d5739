package app.ui

/** A state that plug-ins put the app in; while lockedOut, PTT and pushes are refused. */
enum class AppLockState {
    lockedOut,
}

/** The lock states as the plug-in host reports them (see core.LockState). */
typealias AppRestriction = core.LockState
