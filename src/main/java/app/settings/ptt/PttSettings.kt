package app.settings.ptt

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsSink
import app.dispatch2.ConfigEntry

/**
 * The recent-contact overlay switch of the PTT settings (see alerts.SwitchCheckListener, kind 1).
 * The switch writes configEntry. Turning it on while the host lacks the permission to draw over
 * other apps opens the system settings instead, and awaitingSettings stays set until the switch is
 * turned on with the permission in place.
 */
class PttSettings(
    val configEntry: ConfigEntry<Boolean>,
    val analytics: AnalyticsSink,
    var host: Host?
) {
    /** The screen that shows the switch. */
    interface Host {
        /** The permission that the overlay needs; null while the screen cannot tell. */
        val permissions: Permission?
        val activity: Activity?
        /** Opens the system settings where the user grants the permission. */
        val appController: SettingsOpener?
    }

    fun interface Permission {
        fun isGranted(): Boolean
    }

    fun interface SettingsOpener {
        fun showSettings(activity: Activity)
    }

    /** Set while the switch handles a change, so that its own setChecked does not come back in. */
    var busy = false

    /** Set while the user was sent to the system settings for the permission. */
    var awaitingSettings = false

    /** Set once the stored value was loaded into the switch. */
    var initialized = false

    /** What the switch shows. */
    val checked = MutableLiveData<Boolean>()

    /** Shows the stored value on the switch. */
    fun load() {
        checked.value = configEntry.value
        initialized = true
    }

    /** The switch was turned on with the permission in place: no settings visit is pending now. */
    fun applyEnabled() {
        awaitingSettings = false
        checked.value = true
    }
}
