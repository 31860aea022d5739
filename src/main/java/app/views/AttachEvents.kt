package app.views

import android.view.View

/** Events of the action bar title view: it asks its parents to stop clipping it, and it is tapped. */
interface AttachEvents : viewevents.AttachEvents {
    fun disableClipping(view: View)

    /** Once attached, the view has parents that it asks to stop clipping it. */
    override fun onAttached(view: View) = disableClipping(view)

    /** Nothing is undone on detach: the parents are left as they are. */
    override fun onDetached(view: View) {
    }

    fun onViewTapped(view: View)
}
