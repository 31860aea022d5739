/*
 * Acts on Bluetooth connects and disconnects only on Zebra TC22 devices, by telling the SDK
 * listeners and toggling the player's audio. On a disconnect it tells the headset listener,
 * reports the current device as disconnected, disables audio and posts an empty PTT bus event 4
 * seconds later. On a connect it re-enables audio after a delay and later reports the current
 * device as connected. Every step resolves the providers again.
 */
package app.bluetooth

import android.os.Build
import app.bus.CodeEventSource
import app.buttons.ButtonDeviceFactory
import app.buttons.ButtonDeviceSettings
import app.di.DelegateProvider
import app.event.EmptyEvent
import app.imageloader.ImageLoaderProvider
import app.ui.LogSink
import audio.BluetoothDeviceListener
import audio.PlayerController
import headset.HeadsetListener
import kotlinx.coroutines.delay

class ZebraTc22Handler(
    private val audioManager: DelegateProvider,
    private val blueMeltatiaSdkConnection: ImageLoaderProvider,
    private val pttBus: CodeEventSource,
    private val logger: LogSink,
    buttonSettings: ButtonDeviceSettings
) : ZebraDisconnectHandler {

    override suspend fun invoke(connected: Boolean) {
        handleBluetoothStateChange(connected)
    }

    suspend fun handleBluetoothStateChange(connected: Boolean) {
        if (!ButtonDeviceFactory.isZebra) return
        val model = Build.MODEL ?: ""
        val trimmedModel = model.trim()
        val lowerCaseModel = trimmedModel.lowercase()
        // A null model becomes empty and fails this check. " TC22 " trims and lowercases to "tc22"
        // and passes, while "TC22-X" does not.
        if (lowerCaseModel != "tc22") return

        if (!connected) {
            logger.info("(BLUETOOTH) Detected BT disconnect on Zebra TC22")
            // Failures while disconnecting the headset are ignored
            try {
                (blueMeltatiaSdkConnection.get() as? HeadsetListener)?.onDisconnected()
            } catch (th: Throwable) {
            }
            val controller = audioManager.get() as PlayerController
            val connection = controller.getArtwork()
            // The device is read before audio is disabled, and with no connection or device the
            // listener is not told.
            val device = connection?.getDevice()
            if (device != null) {
                (blueMeltatiaSdkConnection.get() as? BluetoothDeviceListener)?.onDeviceConnectionChanged(device, false)
            }
            val controller2 = audioManager.get() as PlayerController
            controller2.disable()
            // The PTT bus event is posted 4000 ms after disable, and not at all if the
            // coroutine is cancelled during the wait.
            delay(4000L)
            pttBus.post(EmptyEvent())
        } else {
            logger.info("(BLUETOOTH) Detected BT connection on Zebra TC22, restarting audio")
            // Waits 4000 ms, enables the audio route again, then waits another 4000 ms before
            // reporting the device as connected, about 8 seconds in all.
            delay(4000L)
            val controller3 = audioManager.get() as PlayerController
            controller3.enable()
            delay(4000L)
            val controller4 = audioManager.get() as PlayerController
            val connection = controller4.getArtwork()
            // The device is looked up again after both waits, so the one reported is whatever the
            // player holds at that moment. The safe cast skips the call silently when the provider
            // gives another type.
            val device = connection?.getDevice()
            if (device != null) {
                (blueMeltatiaSdkConnection.get() as? BluetoothDeviceListener)?.onDeviceConnectionChanged(device, true)
            }
        }
    }
}
