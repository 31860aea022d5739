package core

/** A state that locks the app: the user is locked out until an administrator lets them in. */
enum class LockState {
    lockedOut
}
