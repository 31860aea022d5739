package app.core2

/**
 * Recognizer state that counts down before listening; the manager shows it as a CountState.
 */
class Counting(val count: Int) : Listener
