package app.history3

import app.contacts.Contact

/**
 * A class that listens for downloads.
 */
interface DownloadListener
{
    /**
     * Starts the download of an item's media; the events hear how it ended.
     *
     * @param   item            The item to download
     * @param   url             The name of the media to download
     * @param   contact         The contact the download belongs to
     * @param   events          The events of the download
     */
    fun download(item: HistoryItem?, url: String?, contact: Contact, events: HistoryDownloadListener?)

    /**
     * Invoked to notify that this listener is no longer required.
     */
    fun release()
}
