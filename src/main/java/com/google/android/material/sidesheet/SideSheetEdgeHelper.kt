package com.google.android.material.sidesheet

import android.graphics.drawable.Drawable
import android.view.View
import app.imagecache.StatusColor

/**
 * The app's icon helpers under the names that settings rows, side sheets and the sign-up screens
 * use; a_2 does the work.
 */
object SideSheetEdgeHelper {
    /** The named icon tinted with the color (or tint when not 0), sized to size when positive. */
    @JvmStatic
    fun createIconDrawableByName(name: String?, color: StatusColor?, size: Int, tint: Int, mirrored: Boolean): Drawable? =
        a_2.q(name, color, size, tint, mirrored)

    /** The named icon, untinted. */
    @JvmStatic
    fun getIconDrawable(name: String?): Drawable? = a_2.o(name)

    /** The ARGB value of the color. */
    @JvmStatic
    fun getBlueColor(color: StatusColor): Int = a_2.A(color)

    /** Shows the named icon on the view. */
    @JvmStatic
    fun setViewIcon(view: View?, name: String?) {
        a_2.V(view, name)
    }
}
