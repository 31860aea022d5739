package app.layout

import android.view.View

/**
 * Told when a floating view changes how much of the bottom of the screen it covers, so that a
 * list can scroll its last rows clear of it.
 */
fun interface SizeEvents {
    fun onBottomInsetChanged(view: View?, top: Int, bottom: Int)
}
