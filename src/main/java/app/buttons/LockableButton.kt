package app.buttons

/**
 * A button that can be locked.
 */
interface LockableButton {
    fun isLocked(): Boolean
}
