package buttons

/**
 * A button that is a key of the phone's keyboard, identified by its key code.
 */
interface KeyboardButton {
    fun getKeyCode(): Int
}
