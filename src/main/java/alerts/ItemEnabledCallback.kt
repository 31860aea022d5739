package alerts

import alerts.NotificationRowHolder.Companion.updateIcon

class ItemEnabledCallback(
    private val type: NotificationRowHolder,
    private val function: NotificationDetailViewModel,
    private val defaultCheckBox: Int
) : (Any?) -> Unit {
    /**
     * 0 handles a new musicIcon value and any other value a new enabled value. The row is
     * enabled only when both allow it.
     */
    override fun invoke(obj: Any?) {
        when (defaultCheckBox) {
            0 -> {
                val p0 = obj as SoundOption?
                type.detailsButton.updateIcon(p0)
                type.itemView.isEnabled =
                    p0 is DefaultSoundOption && function.enabled.value == true
            }

            else -> {
                // Non-null cast, so a null value throws here.
                val p0 = obj as Boolean
                type.label.isEnabled = p0
                type.itemView.isEnabled = p0 && function.musicIcon.value is DefaultSoundOption
            }
        }
    }
}
