package app.audio

import app.chat.ChatItem
import com.seldezo.ui.PopupAnchorListener
import com.seldezo.ui.PopupEntry

/**
 * Watches the bus while a toast is attached: an event of type [code] closes the toast that shows
 * [entry], if the activity still shows it.
 */
class AudioMuter(
    private val code: Int,
    private val listener: PopupAnchorListener,
    private val entry: PopupEntry?
) : (ChatItem) -> Unit {

    override fun invoke(event: ChatItem) {
        if (event.type != code) return
        val activity = listener.activity
        activity.mainHandler.post {
            if (entry != null && activity.popupCallbacks === entry) {
                activity.dismissPopupAndCallbacks()
            }
        }
    }
}
