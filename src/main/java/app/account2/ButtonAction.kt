package app.account2

/** What a key event did to a button. */
enum class ButtonAction {
    PRESSED,
    RELEASED,
    UNCHANGED
}
