package app.history3

import app.contacts.Group2
import app.session.HistoryRequest2

/**
 * Runs when a channel's history request is done: hands the listed messages to the controller,
 * which stores them and downloads their media, and ends the channel's download. The group is null
 * when the channel was not found as a Group2.
 */
class HistoryMetadataCallback(
    private val controller: HistoryDownloadController,
    private val group: Group2?,
    private val request: HistoryRequest2,
    private val store: MessageStore?,
    private val historyId: String,
    private val start: Long,
    private val hasMore: Boolean
) : Runnable {
    override fun run() {
        // A failed request reaches processHistory with no items, which reports its error code.
        val items = if (request.loaded) request.messages else null
        controller.processHistory(group, items, store, historyId, start, hasMore, request.errorCode, request.loaded)
        group?.let { controller.finishChannelDownload(it, hasMore) }
    }
}
