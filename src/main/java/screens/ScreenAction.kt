package screens

/** An action of a screen, run when its trigger turns true. */
fun interface ScreenAction {
    fun invoke()
}
