package app.views

import android.view.View

/** Events of the action bar title view: it asks its parents to stop clipping it, and it is tapped. */
interface AttachEvents {
    fun disableClipping(view: View)

    fun onViewTapped(view: View)
}
