/*
 * Starts a polling loop in the given scope that reads the battery level of the device behind the
 * player's current connection through reflection, then logs it with the device's display name.
 * Each cycle that finds a device first calls resume on the Bluetooth client.
 */
package app.bluetooth

import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import app.ui.LogSink
import audio.PlayerController
import cloudbridge.DeviceNames
import kotlinx.coroutines.delay

class BatteryPollStarterImpl(
    private val logger: LogSink,
    private val bluetoothLeClientInterface: BluetoothManager2,
    private val audioManager: PlayerController,
    private val coroutineScope: CoroutineScope
) : BatteryPollStarter {

    override fun invoke() {
        // The loop ends only when the scope is cancelled, and each invoke starts another loop.
        CoroutineLauncher.launch(coroutineScope) {
            while (true) {
                val connection = audioManager.getArtwork()
                val activeDevice = connection?.getDevice()
                if (activeDevice != null) {
                    bluetoothLeClientInterface.resume()

                    try {
                        val method = activeDevice.javaClass.getMethod("getBatteryLevel")
                        val batteryLevel = method.invoke(activeDevice) as? Int
                        val currentBatteryLevel = batteryLevel
                        // A missing result, a non-Int result (the safe cast gives null) or -1 is
                        // not logged.
                        if (currentBatteryLevel != null && currentBatteryLevel != -1) {
                            val deviceName = DeviceNames.displayName(activeDevice)
                            logger.info("(BLE) Bluetooth info, device name: $deviceName battery level: $currentBatteryLevel")
                        }
                    } catch (error: Exception) {
                        // A missing method or a throwing call ends up here, and an error without a
                        // message is dropped.
                        val errorMessage = error.message
                        if (errorMessage != null) {
                            logger.error(errorMessage)
                        }
                    }
                }
                // The wait is 600000 ms, so a cycle runs about every 10 minutes, even when no
                // device is present.
                delay(600000L)
            }
        }
    }
}
