package app.history3

import app.contacts.Group2
import app.session.HistoryRequest2

/**
 * A task to begin or continue offline message downloads.
 *
 * @property owner The [HistoryDownloadController].
 * @property message The [Group2] instance.
 * @property state The [HistoryRequest2] instance.
 * @property callback The callback instance.
 * @property requestId The request ID.
 * @property delay The request delay.
 * @property tryAgain `true` if the download is a retry.
 */
internal class OfflineDownloadTask(
    private val owner: HistoryDownloadController,
    private val message: Group2?,
    private val state: HistoryRequest2,
    private val callback: MessageStore,
    private val requestId: String,
    private val delay: Long,
    private val tryAgain: Boolean,
) : Runnable {
    override fun run() {
        // This local hides the constructor's message. From here on, the Group2 is reached only
        // through this.message.
        val message = state.messages
        owner.processHistory(this.message, message, callback, requestId, delay, tryAgain, state.errorCode, state.loaded)
        // The stop notice comes after processHistory returns and only for a non-null contact.
        // Without a contact nothing reports the stop.
        this.message?.let { contact ->
            owner.finishChannelDownload(contact, state.loaded)
        }
    }
}
