package pttsettings

import android.view.View

/**
 * A settings page of its own for one kind of button. The settings screen adds its view, asks it to
 * update instead of drawing the common rows, resumes it with the screen and resets it on destroy.
 */
interface ButtonSpecificController {
    fun getView(): View

    fun update()

    fun resume()

    fun reset()
}
