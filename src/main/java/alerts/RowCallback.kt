/*
 * Forwards one observed value to a NotificationRowHolder, the index picking the target: 0 the
 * custom-sound text, 1 the vibrate icon, 2 the sound icon.
 */
package alerts

import alerts.NotificationRowHolder.Companion.updateIcon

class RowCallback(
    private val type: NotificationRowHolder,
    private val editorLocation: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (editorLocation) {
            0 -> {
                type.setCustomText(obj as String?)
            }

            1 -> {
                type.vibrateButton.updateIcon(obj as SoundOption?)
            }

            2 -> {
                type.soundButton.updateIcon(obj as SoundOption?)
            }

            else -> {
                // Any other index sets the label.
                type.label.text = obj as String?
            }
        }
    }
}
