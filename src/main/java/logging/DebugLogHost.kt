package logging

import android.os.Build
import app.ui.LogSink

/**
 * Writes a line about the host device to the log when the service starts, so that a debug log
 * tells which device and Android version it came from.
 */
class DebugLogHost(private val log: LogSink) : Runnable {
    override fun run() {
        log.info(
            "(SVC) Host: ${Build.MANUFACTURER} ${Build.MODEL} (${Build.BRAND}), " +
                "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        )
    }
}
