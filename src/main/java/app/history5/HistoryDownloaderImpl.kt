package app.history5

/** The history downloader that the app binds (see RequestThrottle), under the name that the bindings use. */
typealias HistoryDownloaderImpl = RequestThrottle
