package pttsettings

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import alerts.SwitchCheckListener
import app.analytics.AnalyticsSink
import app.core.ChangeListener
import app.settings.ptt.PttSettings

/**
 * The settings page of the recent-contact overlay button: one switch for the recent overlay
 * setting. Turning it on while the app may not draw over other apps opens the permission dialog
 * instead (see [PttSettings] and alerts.SwitchCheckListener, kind 1); turning it off is reported to
 * [analytics].
 */
class ButtonSpecificControllerImpl(
    private val callback: ButtonSettingsCallback,
    analytics: Any?,
) : ButtonSpecificController, PttSettings.Host {

    private val root = LinearLayout(callback.getActivity())
    private val overlaySwitch = SwitchCompat(callback.getActivity())

    /** The switch's state and handler; null while the screen has no settings store. */
    private val settings: PttSettings? = callback.getSessionHost()?.getRecentOverlayWithEntry()?.let {
        PttSettings(it, analytics as AnalyticsSink, this)
    }

    /** Loads the stored value into the switch the first time the entry reports a change. */
    private val entryObserver = settings?.let { ChangeListener(it, 10) }

    init {
        root.orientation = LinearLayout.VERTICAL
        root.addView(overlaySwitch, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (settings != null && entryObserver != null) {
            settings.configEntry.addObserver(entryObserver)
        }
    }

    override val permissions: PttSettings.Permission?
        get() = PttSettings.Permission { callback.getPermissions().canDrawOverlays() }

    override val activity: Activity?
        get() = callback.getActivity()

    override val appController: PttSettings.SettingsOpener?
        get() = PttSettings.SettingsOpener { callback.getUiManager().showOverlayPermissionDialog(it) }

    override fun getView(): View = root

    /** Shows the stored value; the listener is attached after, so showing it writes nothing. */
    override fun update() {
        val settings = settings ?: return
        overlaySwitch.setOnCheckedChangeListener(null)
        overlaySwitch.text = callback.getLanguage()?.getString("options_draw_overlays_enable")
        if (!settings.initialized) {
            settings.load()
        }
        overlaySwitch.isChecked = settings.checked.value ?: settings.configEntry.value
        overlaySwitch.setOnCheckedChangeListener(SwitchCheckListener(settings, 1))
    }

    override fun resume() {
        update()
    }

    /** Detaches the page from the screen and the settings store: nothing reaches it after this. */
    override fun reset() {
        overlaySwitch.setOnCheckedChangeListener(null)
        if (settings != null && entryObserver != null) {
            settings.configEntry.removeObserver(entryObserver)
        }
        settings?.host = null
    }
}
