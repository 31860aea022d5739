package client

/**
 * Whether the app's UI is hidden. [hide] is called when the app hides itself after a period
 * without user activity; [show] when it comes back to the front.
 */
class AppState {
    @Volatile
    private var hidden = false

    fun isHidden(): Boolean = hidden

    fun hide() {
        hidden = true
    }

    fun show() {
        hidden = false
    }
}
