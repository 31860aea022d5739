package app.binding

import android.view.View

/**
 * Finds the touch listener that a view already has, so that a wrapper can call it first.
 */
object ViewListeners {
    @JvmStatic
    fun getExistingTouchListener(view: View?): View.OnTouchListener? {
        if (view == null) return null
        return try {
            val getInfo = View::class.java.getDeclaredMethod("getListenerInfo")
            getInfo.isAccessible = true
            val info = getInfo.invoke(view) ?: return null
            val field = info.javaClass.getDeclaredField("mOnTouchListener")
            field.isAccessible = true
            field.get(info) as View.OnTouchListener?
        } catch (e: Exception) {
            null
        }
    }
}
