package app.history3

import app.contacts.Contact

/**
 * A class that listens for downloads.
 */
interface DownloadListener
{
    /**
     * Invoked with the result of a download.
     *
     * @param   item            The downloaded item
     * @param   url             The url of the download
     * @param   contact         The contact the download belongs to
     * @param   events          The events of the download
     */
    fun onDownloadResult(item: HistoryItem?, url: String?, contact: Contact, events: HistoryDownloadListener?)

    /**
     * Invoked to notify that this listener is no longer required.
     */
    fun release()
}
