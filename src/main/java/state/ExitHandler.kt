package state

/** Told when the app's service ends for good, to close what lives as long as the app runs. */
interface ExitHandler {
    fun onExit()
}
