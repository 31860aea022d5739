package app.callbacks

import android.view.MotionEvent
import android.view.View

import app.binding.ViewListeners
import com.facebook.appevents.codeless.internal.EventBinding

import java.lang.ref.WeakReference

/**
 * OnTouchListener that reports an action-up touch on the tracked views
 * and then passes the event on to the listener the view had before.
 */
class WeakTouchListener(
    val actionName: EventBinding,
    view: View,
    treeObserver: View,
) : View.OnTouchListener
{
    val firstViewRef : WeakReference<View> = WeakReference(view)
    val secondViewRef : WeakReference<View> = WeakReference(treeObserver)

    // The listener already set on the view is captured once, at construction, and receives every
    // event after this one.
    val starter : View.OnTouchListener? = ViewListeners.getExistingTouchListener(treeObserver)
    val enabled : Boolean = true

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var handled = false
        val firstView = this.firstViewRef.get()
        val secondView = this.secondViewRef.get()
        // Only ACTION_UP is reported, and only while both views are still alive.
        if (firstView != null && secondView != null && event.action == MotionEvent.ACTION_UP) { DialogRequest.logEvent(this.actionName, firstView, secondView) }
        starter?.let { handled = it.onTouch(view, event) }
        // False when there is no earlier listener.
        return handled
    }
}
