package app.account2

/** Whether a key handler consumed a key event. */
enum class KeyEventResult {
    HANDLED,
    NOT_HANDLED
}
