/*
 * Resolves an optional name to a Drawable, which may be null.
 */
package app.ui

import android.graphics.drawable.Drawable

interface IconProvider {
    fun getDrawable(name: String?): Drawable?
}
