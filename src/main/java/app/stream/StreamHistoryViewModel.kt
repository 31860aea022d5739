package app.stream

import androidx.lifecycle.ViewModel
import app.history3.MessageItem
import app.history3.MessagePlayer
import app.history3.MessageStore
import app.streamitem.PlaybackItem

/**
 * The model of a stream's history list: each row plays one voice message of the history store,
 * found by its id, in the shared player. One row at a time is the current one.
 */
class StreamHistoryViewModel(
    val player: MessagePlayer,
    val historyRepository: MessageStore
) : ViewModel() {

    /** The row that plays, or played last; null before any row was tapped. */
    var current: PlaybackItem? = null

    /** The stream's messages, looked up by id in the history store. */
    val messages = Messages()

    inner class Messages {
        fun get(id: String): MessageItem? = historyRepository.getMessageById(id)
    }
}
