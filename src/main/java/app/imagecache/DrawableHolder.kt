/*
 * Holds a possibly null drawable, a validity flag and a destroy call.
 */
package app.imagecache

import android.graphics.drawable.Drawable

interface DrawableHolder
{

	fun get() : Drawable?
	val isValid : Boolean

	fun destroy()

}
