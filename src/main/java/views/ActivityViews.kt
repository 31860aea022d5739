package views

import android.app.Activity
import android.view.View

/** The views of an activity's window. */
object ActivityViews {
    /** The content root of [activity]'s window, or null when there is no activity or window. */
    @JvmStatic
    fun rootView(activity: Activity?): View? =
        activity?.window?.decorView?.findViewById(android.R.id.content)
}
