package app.callbacks

import android.view.View
import android.widget.AdapterView

import com.facebook.appevents.codeless.internal.EventBinding

import java.lang.ref.WeakReference

/**
 * An internal class which wraps Android [AdapterView.OnItemClickListener]
 */
class ItemClickListenerWrapper : AdapterView.OnItemClickListener {

    // The originating Android list view reference
    @JvmField
    var hostViewRef: WeakReference<AdapterView<*>?>? = null

    // The original click listener
    @JvmField
    var originalItemListener:
        AdapterView.OnItemClickListener? = null

    // Cache the mapping, host, and root view
    @JvmField
    var mapping: EventBinding? = null
    @JvmField
    var rootViewRef: WeakReference<View?>? = null
    @JvmField
    var isEnabled = false

    override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, id: Long) {

        // Delegate to the original click listener
        originalItemListener?.onItemClick(parent, v, position, id)

        // Log the click event with the internal tracker
        val rootView = rootViewRef!!.get()
        // Both refs must be set. There is no crash guard here, so a null ref throws into the
        // caller's click dispatch after the original listener has already run.
        val hostView = hostViewRef!!.get()

        if (rootView != null && hostView != null) {
            DialogRequest.logEvent(mapping, rootView, hostView)
        }
    }
}
