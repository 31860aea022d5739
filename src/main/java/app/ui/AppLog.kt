package app.ui

/** The app's log, for code that is handed no logger. */
object AppLog {
    @JvmStatic
    val logger: LogSink
        get() = AppServices.logger
}
