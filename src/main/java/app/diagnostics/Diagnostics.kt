package app.diagnostics

import app.core3.ParseUtils
import app.ui.AppServices

/**
 * Reports a problem that the app works around: it goes to the log and, where crash reporting is
 * on, to the crash log.
 */
object Diagnostics {
    @JvmStatic
    fun report(message: String) {
        AppServices.logger.error(message)
        ParseUtils.logCrashMessage(message)
    }
}
