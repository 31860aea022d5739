package app.ui

/** A state that plug-ins put the app in; while lockedOut, PTT and pushes are refused. */
enum class AppLockState {
    lockedOut,
}

typealias AppRestriction = AppLockState
