/*
 * Receives headset button broadcasts, works out the sending Bluetooth device and passes each event
 * to one of three injected processors, chosen by action. The address comes from the extra_address
 * string first, then from the device extra; otherwise the generated fallback stays. A name and
 * device object exist only when the device extra was read. A name-based blacklist drops events
 * before any dispatch.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import bluetooth.DialogRequest
import common.singleItemList
import app.ui.LogSink
import dagger.hilt.android.AndroidEntryPoint
import devices.safeName
import headset.BlackListInricoB01UseCase
import app.buttons.CodaIntentProcessor
import app.buttons.PlantronicsIntentProcessor
import app.buttons.VendorIntentProcessor
import javax.inject.Inject
import security.CryptoEngine
import strings.isEmptyString

@AndroidEntryPoint
class HeadsetButtonReceiver : Hilt_HeadsetButtonReceiver() {
	companion object {
		val blacklistedDeviceNames: List<String> = singleItemList("B02PTT")
	}

	@Inject
	lateinit var logger: LogSink

	@Inject
	lateinit var crypto: CryptoEngine

	@Inject
	lateinit var plantronicsIntentProcessorUseCase: PlantronicsIntentProcessor

	@Inject
	lateinit var customVendorSpecificIntentProcessorUseCase: VendorIntentProcessor

	@Inject
	lateinit var codaWheelIntentProcessorUseCase: CodaIntentProcessor

	@Inject
	lateinit var blackListInricoB01UseCase: BlackListInricoB01UseCase

	override fun onReceive(context: Context, intent: Intent) {
		super.onReceive(context, intent)
		val extras: BaseBundle? = intent.extras
		val action: String? = intent.action
		var device: BluetoothDevice? = null
		// Fallback address, used when the intent carries no usable address
		var deviceAddress: String? = crypto.generateId()
		var deviceName: String? = null
		// Stays true when there are no extras or neither source gives an address, and every
		// processor receives it, so it can tell a real address from the fallback.
		var isDeviceAddressEmpty = true
		if (extras != null) {
			val addressFromExtras = extras.getString("extra_address")
			isDeviceAddressEmpty = isEmptyString(addressFromExtras)
			if (!isDeviceAddressEmpty) {
				deviceAddress = addressFromExtras
			}
			// The device extra is read only when extra_address is empty, so an address taken from
			// extra_address leaves both the name and the device null.
			if (isDeviceAddressEmpty) {
				val deviceFromExtras =
					extras.get("android.bluetooth.device.extra.DEVICE") as? BluetoothDevice
				if (deviceFromExtras != null) {
					if (!isEmptyString(deviceFromExtras.address)) {
						deviceAddress = deviceFromExtras.address
						isDeviceAddressEmpty = false
					}
					deviceName = deviceFromExtras.safeName()
					device = deviceFromExtras
				}
			}
		}
		// This runs before the action is checked, so blacklisted devices are dropped for every
		// action; a null name equals no list entry and goes to the use case unchanged.
		if (blacklistedDeviceNames.any { it.equals(deviceName, true) } ||
			blackListInricoB01UseCase.evaluate(deviceName) == DialogRequest.AT
		) {
			logger.info("(HEADSET) ignoring the AT command from $deviceName as it is blacklisted")
			return
		}
		if (action == "kr.co.enus.android.button.DEVICE") {
			val keyAction = intent.getIntExtra("extra_status", 0)
			codaWheelIntentProcessorUseCase.matchesButton(
				keyAction,
				deviceAddress!!,
				deviceName,
				isDeviceAddressEmpty
			)
		} else if (action == "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT") {
			if (extras == null) {
				return
			}
			val args =
				extras.get("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS") as? Array<Any?>
			// At least two arguments are needed, a String then an Int; anything else is dropped
			// without logging.
			if (args != null && args.size > 1 && (args[0] is String) && args[1] is Int) {
				// Both vendor processors need the device object, which is always null when the
				// address came from extra_address.
				if (device == null) {
					logger.info("(HEADSET) BT device object not available")
					return
				}
				if (args[0] == "BUTTON") {
					plantronicsIntentProcessorUseCase.matches(args, isDeviceAddressEmpty, device)
				} else {
					customVendorSpecificIntentProcessorUseCase.matchesDevice(args, device, isDeviceAddressEmpty)
				}
			} else {
				return
			}
		} else {
			logger.info("(HEADSET) unsupported intent action: $action for the device: $deviceName")
		}
	}
}
