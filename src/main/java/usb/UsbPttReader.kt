/*
 * Reads button reports from a USB device and turns them into button events. invoke launches either
 * the read loop or a readiness wait on a fresh scope over the injected context. The loop polls
 * readBytes and hands the first two bytes of each report to handleBytes, which builds a
 * ButtonState for pttKeyProcessor.
 */
package usb

import app.account2.ButtonAction
import app.account2.ButtonKey
import app.account2.ButtonKeyDispatcher
import app.account2.ButtonRegistry
import app.buttons.UsbPttDevice
import app.coroutines.AppCoroutineContext
import app.di.DelegateProvider
import app.headset.ButtonState
import app.ptt.UsbPttCommand
import app.ptt.UsbPttController
import app.ui.LogSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UsbPttReader(
    private val usbDataSource: UsbDataSource,
    private val logger: LogSink,
    private val pttKeyProcessor: ButtonKeyDispatcher,
    private val scope: AppCoroutineContext,
    private val pttButtons: DelegateProvider,
) : UsbPttController {
    override fun invoke(params: UsbPttCommand) {
        when(params){
            UsbPttCommand.START -> {
                CoroutineScope(scope).launch { readLoop() }
            }
            UsbPttCommand.CHECK -> {
                CoroutineScope(scope).launch { usbDataSource.awaitReady() }
            }
        }
    }

    suspend fun readLoop() {
        if (usbDataSource.isPermissionGranted()) return
        runCatching {
            while (true) {
                // Requests 32 bytes with timeout 2000; a null result is skipped and polling
                // continues.
                val buffer = usbDataSource.readBytes(32, 2000)
                if (buffer != null) {
                    // A report shorter than two bytes makes copyOfRange throw, which ends the loop
                    // through the getOrElse branch.
                    handleBytes(buffer.copyOfRange(0, 2))
                }
                if (!usbDataSource.isPermissionGranted()) return
            }
        }.getOrElse { error ->
            logger.logError("(USB) Got exception while reading from USB", error)
            usbDataSource.awaitReady()
        }
    }

    private fun handleBytes(bytes: ByteArray) {
        val id = bytes[0].toInt()
        // Only parity matters: 0x02 gives RELEASED and 0x03 gives PRESSED. A negative odd byte
        // such as -1 gives -1 % 2 = -1, so it is also PRESSED.
        val action = if (bytes[1] % 2 == 0) ButtonAction.RELEASED else ButtonAction.PRESSED
        // Prefers a paired button from the registry; otherwise the device is named by the USB
        // product name or "USB-PTT".
        val device = (pttButtons.get() as ButtonRegistry).getPairedButtons()?.firstOrNull() ?: UsbPttDevice(usbDataSource.findDevice()?.productName ?: "USB-PTT")
        logger.info("(USB) Connected to USB device $device")
        val state = when (id) {
            0x46 -> ButtonState(device, action, ButtonKey.Ptt1)
            0x66 -> ButtonState(device, action, ButtonKey.Ptt2)
            0x45 -> ButtonState(device, action, ButtonKey.Sos)
            0x42 -> ButtonState(device, action, ButtonKey.Replay)
            else -> null
        }
        // Ids other than the four listed give null, so no event is dispatched.
        state?.let { pttKeyProcessor.handleEvent(it, null) }
    }
}
