package app.tasks

import android.view.View

/** Applies an int property to a view on the view's own thread; [kind] 9 is its visibility. */
class ViewIntActionRunnable(@JvmField val view: View, @JvmField val value: Int, @JvmField val kind: Int) : Runnable {
    override fun run() {
        view.visibility = value
    }
}
