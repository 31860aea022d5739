package app.callbacks

import android.view.View

import java.lang.ref.WeakReference

/** Holds a weak reference to a view together with its view map key. */
class ViewKey(
    view: View,
    /** Key of the view in the view map. */
    val viewMapKey: String,
) {
    /**
     * Held weakly so a ViewKey does not keep its view from being collected.
     */
    val viewRef = WeakReference(view)

    /** The view or null if it has been garbage-collected. */
    val view: View?
        get() = viewRef.get()
}
