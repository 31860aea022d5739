package tracking

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import views.ActivityViews

/**
 * Follows the layout of one activity while it is tracked: after each layout pass it records the
 * clickable views that the activity's content holds, by view id (see ImageUtils.startLayoutTracking,
 * which keeps one observer per activity in [observers]).
 */
class LayoutObserver(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    @JvmField
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    /** True while the observer is registered on the activity's view tree. */
    @JvmField
    val isTracking: AtomicBoolean = AtomicBoolean(false)

    /** The ids of the clickable views found in the last pass. */
    val clickableViewIds: MutableSet<Int> = LinkedHashSet()

    override fun onGlobalLayout() {
        process()
    }

    /** Walks the activity's view tree and records its clickable views. */
    fun process() {
        val root = ActivityViews.rootView(activityRef.get()) ?: return
        val found = LinkedHashSet<Int>()
        collect(root, found)
        synchronized(clickableViewIds) {
            clickableViewIds.clear()
            clickableViewIds.addAll(found)
        }
    }

    private fun collect(view: View, found: MutableSet<Int>) {
        if (view.visibility != View.VISIBLE) return
        if (view.isClickable && view.id != View.NO_ID) found.add(view.id)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), found)
        }
    }

    companion object {
        /** The observers of the tracked activities, by the activity's hash code. */
        @JvmField
        val observers: HashMap<Int, LayoutObserver> = HashMap()
    }
}
