package core

import app.log.Logging

/** Reports errors that should reach the developers; here they go to the app log. */
class ErrorReporter {
    fun report(message: String) {
        Logging.getLogger().error("(REPORT) $message")
    }

    fun report(message: String, error: Throwable?) {
        Logging.getLogger().logError("(REPORT) $message", error)
    }
}
