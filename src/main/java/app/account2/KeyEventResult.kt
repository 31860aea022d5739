package app.account2

/**
 * Whether a key handler consumed a key event. The screens read the value by its position
 * (SeldezoActivityBase.onKeyDown): HANDLED and CONSUMED take the key, IGNORED drops it unhandled,
 * and NOT_HANDLED hands it on to the platform's own handling, such as Back.
 */
enum class KeyEventResult {
    HANDLED,
    CONSUMED,
    IGNORED,
    NOT_HANDLED
}
