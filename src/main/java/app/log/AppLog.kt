package app.log

import app.geom.DebugLog
import app.ui.UiManager

/**
 * Static logging for code without a logger of its own: lines go to the app's log through DebugLog.
 */
object AppLog {
    @JvmStatic
    fun logInfo(entry: String) {
        DebugLog.logInfo(entry)
    }

    @JvmStatic
    fun info(entry: String) {
        DebugLog.logInfo(entry)
    }

    @JvmStatic
    fun logDebug(entry: String) {
        DebugLog.debug(entry)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(entry: String, error: Throwable? = null) {
        DebugLog.logError(entry, error)
    }

    @JvmStatic
    fun logFailure(entry: String, error: Throwable?) {
        DebugLog.logFailure(entry, error)
    }

    /** Logs a line that a screen reports, such as the link that the user followed. */
    @JvmStatic
    fun track(entry: String, uiManager: UiManager) {
        DebugLog.logInfo(entry)
    }

    /** Shows the text to the user as a toast. */
    @JvmStatic
    fun show(text: String, uiManager: UiManager) {
        uiManager.showToast(text)
    }
}
