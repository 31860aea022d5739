package app.layout

import android.view.View

/**
 * Told after each layout pass of a view, with the view's new position in its parent.
 */
fun interface LayoutEvents {
    fun onLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int)
}
