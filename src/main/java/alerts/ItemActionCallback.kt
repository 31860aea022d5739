/*
 * Runs one of two refreshes of a NotificationDetailViewModel chosen by editorLocation: 0 updates
 * the vibrate icon, any other value handles the entry in settingsManager.h.
 */
package alerts

import app.dispatch2.ConfigEntry

class ItemActionCallback(
    private val item: NotificationDetailViewModel,
    private val editorLocation: Int
) : () -> Unit {
    override fun invoke() {
        when (editorLocation) {
            0 -> item.updateVibrateIcon()
            else -> with(item) {
                // Runs the callback only when sound has just been turned on
                if ((settingsManager.h as ConfigEntry<*>).getLocalValue() as Boolean && !soundOn) {
                    (item.settingsManager.k as () -> Any?).invoke()
                }
                // Stored only after the check above, which compares the new value with the
                // previous soundOn.
                this.soundOn = (item.settingsManager.h as ConfigEntry<*>).getLocalValue() as Boolean
                updateSoundIcon()
                updateSummary()
            }
        }
    }
}
