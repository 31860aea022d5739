package app.di3

import app.account2.PttKeyHandler
import app.buttons.CruiseKeyHandler
import app.buttons.SeuicKeyHandler
import app.ui.LogSink
import javax.inject.Inject

/**
 * The keys of Seuic devices, mapped by CruiseKeyHandler. Its start connects the scan-key service
 * through SeuicKeyHandler.
 */
class SeuicKeyIdentifier @Inject constructor(private val logger: LogSink) : PttKeyHandler by CruiseKeyHandler() {
    override fun init() {
        try {
            SeuicKeyHandler(logger).flush()
        } catch (t: Throwable) {
            logger.logError("(SEUIC) Failed to start the scan key service", t)
        }
    }
}
