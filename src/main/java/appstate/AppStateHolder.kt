package appstate

import com.seldezo.ui.ForegroundTracker

/** Whether the app is in use, for plug-ins that only show UI then. */
object AppStateHolder {
    /** True while an activity of the app is started (the app is in the foreground). */
    @JvmStatic
    fun isActive(): Boolean = !ForegroundTracker.get().inBackground
}
