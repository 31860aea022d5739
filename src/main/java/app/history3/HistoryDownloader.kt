package app.history3

/** The history downloader (see DownloadListener), under the name that the bindings and the call dispatcher use. */
typealias HistoryDownloader = DownloadListener
