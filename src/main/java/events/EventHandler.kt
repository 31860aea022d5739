package events

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.seldezo.sdk.MessageHandler

/**
 * The handler of the application's event messages: it runs on the main looper and hands each
 * message to its owner.
 */
class EventHandler(private val owner: MessageHandler) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        owner.handleMessage(msg)
    }
}
