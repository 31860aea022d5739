package app.callbacks

import android.view.View

import com.facebook.appevents.codeless.internal.EventBinding
import app.safety.CrashGuard

import java.lang.ref.WeakReference

/**
 * An internal class which wraps Android [View.OnClickListener]
 */
class ClickListenerWrapper : View.OnClickListener {

    // The host view with which this event was associated
    @JvmField
    var hostViewRef: WeakReference<View?>? = null

    // The original click listener
    @JvmField
    var originalListener: View.OnClickListener? = null

    // Cache the mapping, host, and root view
    @JvmField
    var mapping: EventBinding? = null
    @JvmField
    var rootViewRef: WeakReference<View?>? = null
    @JvmField
    var isEnabled = false

    override fun onClick(v: View) {
        if (CrashGuard.isCrashing(this)) {
            return
        }

        // The outer try catches anything thrown while the inner handler reports to CrashGuard.
        try {
            if (CrashGuard.isCrashing(this)) {
                return
            }

            try {

                // Delegate to the original click listener
                originalListener?.onClick(v)

                // Attempt to resolve the hosting view and the target root view
                val rootView = rootViewRef!!.get()
                // Both refs must be set before this listener is installed. If one is null, the
                // throw comes after the original listener already ran and goes to CrashGuard. No
                // event is logged once either view has been collected.
                val hostView = hostViewRef!!.get()
                if (rootView != null && hostView != null) {
                    DialogRequest.logEvent(mapping, rootView, hostView)
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }
}
