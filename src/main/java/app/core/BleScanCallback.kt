/*
 * Receives Android BLE scan callbacks and routes them by the mode the constructor picked. In mode
 * 0, each single or batched result becomes a device, an RSSI and an optional list of advertised
 * services for the FavoriteCallback, and scan failures are logged by name. In mode 1, only single
 * results are handled: a result that advertises one fixed service UUID is reported to the headset
 * object, which then stops scanning and connects if the device address is the one it expects. In
 * mode 1, batched results and failures go to the base class.
 */
package app.core

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import app.core3.ParseUtils
import app.favorites.FavoriteCallback
import app.ui.AppServices
import headset.BPHeadsetImpl
import java.util.UUID

/**
 * Scan callback with two dispatch modes:
 *  - mode 0: reports results and failures to a [FavoriteCallback]
 *  - mode 1: BlueMeltatia SDK headset scan, connecting once the headset's service is found
 */
class BleScanCallback private constructor(
    @JvmField val mode: Int,
    @JvmField val callback: Any,
) : ScanCallback() {

    /**
     * The secondary constructors fix which callback type goes with which mode, so the casts in the
     * handlers match: a BPHeadsetImpl always gets mode 1 and a FavoriteCallback always gets mode
     * 0.
     */
    constructor(headset: BPHeadsetImpl) : this(1, headset)
    constructor(callback: FavoriteCallback) : this(0, callback)

    /**
     * Only the mode-0 branches call this. A null result, or a result with no device, is dropped
     * without calling the callback. Example: a record that advertises two UUIDs yields a list of
     * two services, one per UUID, in advertised order.
     */
    fun reportResult(result: ScanResult?) {
        if (result == null) return
        val device: BluetoothDevice = result.device ?: return
        val rssi = result.rssi
        // Advertised service UUIDs as services, or null when there are none
        val serviceList: ArrayList<BluetoothGattService>? = run {
            val record = result.scanRecord
            if (record == null) {
                null
            } else {
                val uuids = record.serviceUuids
                if (uuids == null || uuids.isEmpty()) {
                    null
                } else {
                    val ret = ArrayList<BluetoothGattService>()
                    for (uuid in uuids) {
                        ret.add(BluetoothGattService(uuid.uuid, 0))
                    }
                    ret
                }
            }
        }
        (callback as FavoriteCallback).invoke(device, rssi, serviceList)
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        when (mode) {
            0 -> {
                // A null batch is ignored, and reportResult drops any null entries inside the
                // batch.
                if (results == null) return
                for (result in results) {
                    reportResult(result)
                }
            }
            else -> super.onBatchScanResults(results)
        }
    }

    override fun onScanFailed(errorCode: Int) {
        when (mode) {
            0 -> {
                // Turns the four platform error constants into their names for the log and crash
                // message; any other code is reported as "UNKNOWN ERROR".
                val name = when (errorCode) {
                    ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "SCAN_FAILED_ALREADY_STARTED"
                    ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"
                    ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "SCAN_FAILED_FEATURE_UNSUPPORTED"
                    ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "SCAN_FAILED_INTERNAL_ERROR"
                    else -> "UNKNOWN ERROR"
                }
                AppServices.logger.error("(BLE) Scan failed: $name")
                // The same name goes to the app logger and to ParseUtils.logCrashMessage.
                ParseUtils.logCrashMessage(name)
            }
            else -> super.onScanFailed(errorCode)
        }
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        when (mode) {
            0 -> {
                reportResult(result)
            }
            else -> {
                val headset = callback as BPHeadsetImpl
                // Results that arrive after scanning was cleared are logged and dropped.
                if (!headset.scanning) {
                    Log.d(
                        "com.blueparrott.blueparrottsdk.BPHeadsetImpl",
                        "Scanning race condition - scanning has been ordered to stop, not scanning but still get a result",
                    )
                    return
                }

                val device = result.device
                val scanRecord = result.scanRecord
                // A result with no scan record or no advertised service UUIDs stops here; only the
                // missing record is logged.
                if (scanRecord == null) {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Scan record is null")
                    return
                }
                val uuids = scanRecord.serviceUuids
                if (uuids == null) return

                Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Found services" + uuids.size)
                for (i in uuids.indices) {
                    // UUIDs are compared by value, so the UUID parsed again on each pass still
                    // matches; every other advertised UUID is skipped.
                    if (uuids[i].uuid.compareTo(UUID.fromString("95665a00-8704-11e5-960c-0002a5d5c51b")) != 0) {
                        continue
                    }
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Found BPService on device  " + device.name)
                    // This state is reported for any device that advertises the service, before
                    // the address check, so a device other than the expected one still triggers
                    // it.
                    headset.notifyState(5)
                    // The connect happens only when the address matches connectedDevice, and stopScan
                    // runs only while scanning is still set.
                    if (device.address == headset.connectedDevice.address) {
                        if (headset.scanning) {
                            headset.stopScan()
                        }
                        Log.d(
                            "com.blueparrott.blueparrottsdk.BPHeadsetImpl",
                            "About to bleConnect to " + device.address,
                        )
                        headset.bleConnect(device)
                    }
                }
            }
        }
    }
}
