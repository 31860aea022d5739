package callbacks

import app.chat.ChatItem
import com.seldezo.sdk.PlugInCursor

/**
 * Keeps a plug-in's contact cursor current: each event on the bus reloads the cursor's contacts
 * and tells its observers. [kind] tells the cursor queries apart (12 is the contacts query).
 */
class DispatchingCallback(private val cursor: PlugInCursor, val kind: Int) : (ChatItem) -> Unit {
    override fun invoke(event: ChatItem) {
        cursor.reload()
    }
}
