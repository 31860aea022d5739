package alerts

import android.widget.CompoundButton
import app.analytics.MutableEvent
import app.dispatch2.ConfigEntry
import app.analytics.WrappedEvent
import app.settings.ptt.PttSettings
import text.BaseViewModel

/**
 * kind 0 expects a SoundConfigItem and 1 a PttSettings; other kinds do nothing. A target of the
 * wrong type makes the cast throw.
 */
internal class SwitchCheckListener(
    private val target: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val item = target as SoundConfigItem
                // The entry is written only while enabled is not true.
                if (item.enabled.value != true) {
                    BaseViewModel.setIfChanged(item.checked, isChecked)
                    (item.configEntry as ConfigEntry<Boolean>).value = isChecked
                }
            }
            1 -> {
                val settings = target as PttSettings
                // busy stops re-entry, since setChecked(false) below can fire this listener again.
                if (settings.busy) return
                val entry = settings.configEntry
                // A default entry is never written from here.
                if (entry.isDefault()) return
                settings.busy = true
                val host = settings.host
                var translating = false
                val permissions = host?.permissions
                if (isChecked && host != null && permissions != null && !permissions.isGranted()) {
                    // Permission is missing: revert the switch and send the user to the system settings
                    button.setChecked(false)
                    // This skips applying and saving, so the stored value stays as it was.
                    translating = true
                    val activity = settings.host?.activity
                    if (activity != null) {
                        settings.awaitingSettings = true
                        settings.host?.appController?.showSettings(activity)
                    }
                }
                if (!translating) {
                    if (isChecked) {
                        settings.applyEnabled()
                    } else {
                        val event = MutableEvent("overlay_dismissed", 0)
                        event.addProperty("type", "recent")
                        event.addProperty("method", "settings")
                        val wrapped = WrappedEvent(event, 4)
                        settings.analytics.send(wrapped)
                    }
                    entry.value = isChecked
                }
                // Cleared on every path that got past the guards above.
                settings.busy = false
            }
            // Other kinds were the Material chip's own check callback, which the chip runs itself;
            // no caller selects them.
        }
    }
}
