/*
 * When ButtonDeviceFactory.isSeuic is set, flush obtains the ScanKeyService instance and registers
 * a ScanKeyCallback that forwards keys to the shared ButtonHandler2 under "252". clear unregisters
 * that same callback and does nothing if flush never obtained a service.
 */
package app.buttons

import app.account2.ButtonHandler2
import app.session.PinCallback
import app.ui.AppServices
import app.ui.LogSink
import com.seuic.scankey.IKeyEventCallback
import com.seuic.scankey.ScanKeyService

class SeuicKeyHandler(private val logger:LogSink):PinCallback {
    var scanKeyService:Any? = null
    var keyCallback: IKeyEventCallback? = null


    private val pttKeyProcessor: ButtonHandler2 = AppServices.pttKeyProcessorProvider.get() as ButtonHandler2

    override fun flush() {
        if(!ButtonDeviceFactory.isSeuic) return
        logger.info("(SEUIC) Starting")
        scanKeyService = ScanKeyService.getInstance()
        keyCallback = ScanKeyCallback(pttKeyProcessor)
        (scanKeyService as? ScanKeyService)?.registerCallback(keyCallback, "252")
    }

    override fun clear() {
        logger.info("(SEUIC) Cleanup")
        (scanKeyService as? ScanKeyService)?.unregisterCallback(keyCallback)
    }
}
