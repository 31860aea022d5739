/*
 * Lifecycle callbacks plus notices for entering and leaving a named screen type.
 */
package app.analytics2

interface ScreenObserver {
    fun onDestroy()

    fun onPause()

    fun onResume()

    fun onScreenEntered(screenType: String)

    fun onScreenExited(screenType: String)

    fun onStart()

    fun onStop()

}
