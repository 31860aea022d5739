package app.plugins2

import app.callback.Callback
import app.imagecache.StatusColor

/**
 * A menu entry of a plug-in screen: its item id, the icon name and colour that style it, its text
 * and the callback that its selection runs.
 */
data class TextPayload(
    val code: Int,
    val message: String? = null,
    val error: StatusColor? = null,
    val detail: String? = null,
    val source: Callback? = null,
) {
    /**
     * Runs the callback; true tells the menu that the selection was handled.
     */
    fun action(): Boolean {
        source?.invoke()
        return true
    }
}
