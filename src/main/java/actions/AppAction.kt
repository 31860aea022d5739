package actions

/** An action that the main activity performs for a menu or button. */
enum class AppAction {
    EXIT
}
