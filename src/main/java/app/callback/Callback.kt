package app.callback

/**
 * Runs the action of a menu item or a payload.
 */
fun interface Callback {
    fun invoke()
}
