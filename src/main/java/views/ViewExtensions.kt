package views

import android.graphics.Rect
import android.view.View
import utils.ViewUtils

/** Gives this view the focus and the keyboard once it is laid out. */
fun View.focusWhenReady() = ViewUtils.focusWhenReady(this)

/** The view's bounds in screen coordinates. */
fun View.screenRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}
