package bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context
import app.account2.ButtonRegistry
import app.inject.Provider2
import app.ui.LogSink
import cloudbridge.DeviceNames

/**
 * Logs, once the app is ready, whether the Bluetooth adapter is on, the devices bonded to it and
 * the PTT buttons that are paired with the app. A read that the missing Bluetooth permission
 * refuses is logged as unknown.
 */
class BluetoothInfoLoggingUseCaseImpl(
    private val context: Context,
    private val logger: LogSink,
    private val buttons: Provider2<*>
) : BluetoothInfoLoggingUseCase {

    override fun invoke() {
        val adapter = try {
            context.getSystemService(BluetoothManager::class.java)?.adapter
        } catch (t: Throwable) {
            null
        }
        if (adapter == null) {
            logger.info("(BLUETOOTH) No Bluetooth adapter")
        } else {
            val enabled = try {
                adapter.isEnabled.toString()
            } catch (e: SecurityException) {
                "unknown"
            }
            logger.info("(BLUETOOTH) Adapter enabled: $enabled")
            val bonded = try {
                adapter.bondedDevices
            } catch (e: SecurityException) {
                null
            }
            if (bonded == null) {
                logger.info("(BLUETOOTH) Bonded devices: unknown")
            } else {
                logger.info("(BLUETOOTH) Bonded devices: " + bonded.mapNotNull { DeviceNames.describe(it) }.joinToString())
            }
        }
        val paired = (buttons.get() as ButtonRegistry).getPairedButtons().orEmpty()
        logger.info("(BLUETOOTH) Paired buttons: " + paired.joinToString())
    }
}
