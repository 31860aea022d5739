/*
 * Handles clicks on a NotificationRowHolder, the index choosing the action, and always acts on the
 * holder's current model, so a row without a model ignores clicks. Both toggles map a
 * CustomSoundOption icon to true and a DefaultSoundOption icon to false.
 */
package alerts

import android.view.View
import app.dispatch2.ConfigEntry

class RowClickListener(
    private val type: NotificationRowHolder,
    private val soundOnState: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (soundOnState) {
            // Row click: open the details when sound is on
            0 -> {
                (type.model as NotificationDetailViewModel?)?.let { function ->
                    if (function.soundIcon.value is DefaultSoundOption) {
                        val settingsManager = function.settingsManager
                        // The cast throws if settingsManager.l holds a non-string value; title and
                        // the entry's name are passed to openDetails.
                        val title = settingsManager.l as String?
                        val name = (settingsManager.j as ConfigEntry<*>).name
                        function.openDetails.invoke(title, name)
                    }
                }
            }

            // Vibrate button toggles the vibrate setting
            1 -> {
                (type.model as NotificationDetailViewModel?)?.let { function ->
                    function.vibrateIcon.value?.let {
                        // Only these two option types change the setting; a null value, any other
                        // option or a null entry in settingsManager.i leaves it untouched.
                        if (it is CustomSoundOption) {
                            (function.settingsManager.i as ConfigEntry<Boolean>?)?.value = true
                        } else if (it is DefaultSoundOption) {
                            (function.settingsManager.i as ConfigEntry<Boolean>?)?.value = false
                        }
                    }
                }
            }

            // Sound button toggles the sound setting
            2 -> {
                (type.model as NotificationDetailViewModel?)?.let { function ->
                    function.soundIcon.value?.let {
                        // Same mapping as the vibrate branch, applied to the entry in
                        // settingsManager.h.
                        if (it is CustomSoundOption) {
                            (function.settingsManager.h as ConfigEntry<Boolean>?)?.value = true
                        } else if (it is DefaultSoundOption) {
                            (function.settingsManager.h as ConfigEntry<Boolean>?)?.value = false
                        }
                    }
                }
            }

            // Details button: open the details when sound is on
            else -> {
                (type.model as NotificationDetailViewModel?)?.let { function ->
                    if (function.soundIcon.value is DefaultSoundOption) {
                        // Identical to branch 0, so the details button and the row trigger the
                        // same openDetails call.
                        val settingsManager = function.settingsManager
                        val title = settingsManager.l as String?
                        val name = (settingsManager.j as ConfigEntry<*>).name
                        function.openDetails.invoke(title, name)
                    }
                }
            }
        }
    }
}
