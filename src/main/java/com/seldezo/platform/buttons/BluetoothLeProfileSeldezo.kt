/*
 * Turns a comma-separated button list from the device entry into button bindings, then uses them
 * to turn a raw button bit mask from a Bluetooth LE device into press and release events.
 * getButtonActions re-parses the device's raw button string on each call and compares each
 * binding's bit in the new mask against the device's stored previous mask, while indexOfButton
 * reuses the same parsing to look up one key's sequence number.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import app.account2.Account2
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.bluetooth.BluetoothButtonActionProvider
import app.buttons.ButtonBinding
import app.geom.DebugLog
import app.headset.ButtonState
import app.ui.AppServices
import com.squareup.moshi.JsonClass
import com.seldezo.core.bluetooth.BluetoothLeDevice
import java.util.Locale

@JsonClass(generateAdapter = true)
class BluetoothLeProfileSeldezo: BluetoothButtonActionProvider {

	companion object {
		/**
		 * Example: "PTT1, sos(0x20), next, ptt2" gives ptt1 with 1 and index 0, sos with 32 and
		 * index 1, next with 16 and index -1, and ptt2 with 4 and index 2.
		 */
		fun parseButtonList(buttonsString: String?): List<ButtonBinding> {
			val logger = AppServices.logger
			if (buttonsString == null || buttonsString.isEmpty()) {
				logger.error("(BLE) button string is null or empty for seldezo profile, please check the entry in the ble list")
				return emptyList()
			}
			// ptt1, ptt2 and sos entries are numbered in the order they appear
			var nextIndex = 0
			return buttonsString.split(",").map {
				it.lowercase(Locale.ROOT).trim()
			}.toList().mapNotNull {
				// an optional mask may follow the button name in parentheses
				val indexFromButtonString: Int? = if (it.contains("(")) {
					Integer.decode(it.substring(it.indexOf('(') + 1, it.indexOf(')')))
				} else {
					null
				}
				val buttonName = if (indexFromButtonString != null) it.substringBefore('(').trim() else it
				return@mapNotNull when(buttonName) {
					"ptt1" -> ButtonBinding(
						indexFromButtonString ?: 1,
						ButtonKey.Ptt1,
						nextIndex++
					)
					"ptt2" -> ButtonBinding(
						indexFromButtonString ?: 4,
						ButtonKey.Ptt2,
						nextIndex++
					)
					"sos" -> ButtonBinding(
						indexFromButtonString ?: 2,
						ButtonKey.Sos,
						nextIndex++
					)
					"replay" -> ButtonBinding(
						indexFromButtonString ?: 4,
						ButtonKey.Replay,
						-1
					)
					"next" -> ButtonBinding(
						indexFromButtonString ?: 16,
						ButtonKey.Next,
						-1
					)
					"previous" -> ButtonBinding(
						indexFromButtonString ?: 8,
						ButtonKey.Previous,
						-1
					)
					else -> null.also {
						// Unknown names, including the empty entry a trailing comma leaves, are
						// logged here and dropped by mapNotNull.
						DebugLog.logJoined( "(BLE) Unrecognized button entry: ", buttonName,", please check the entry in the ble list", logger)
					}
				}
			}
		}

		/**
		 * Gives -1 when the key is absent or is one of replay, next or previous, which carry index
		 * -1.
		 */
		fun indexOfButton(buttonsString: String?, key: ButtonKey): Int {
			return parseButtonList(buttonsString).find { it.subtype == key }?.index ?: -1
		}
	}
	override fun getButtonActions(
		mask: Int,
		button: Account2,
		bluetoothDevice: BluetoothDevice,
		bluetoothLeDevice: BluetoothLeDevice
	): List<ButtonState> {
		val pressedButtons = ArrayList<ButtonState>()
		val prevMask = bluetoothLeDevice.buttonState
		val rawButtonPrefs = bluetoothLeDevice.rawButtonStringList
		val bindings = parseButtonList(rawButtonPrefs)
		bindings.forEach {
			val buttonBit = it.mask
			// A binding counts only when the mask is exactly its bit or zero: with prevMask 1 and
			// mask 0, ptt1 goes from set to clear and is reported RELEASED, while a combined mask
			// such as 5 matches no binding.
			if (mask == buttonBit || mask == 0)  {
				if (((mask and buttonBit) != 0) != ((buttonBit and prevMask) != 0)) {
					pressedButtons.add(
						ButtonState(
							button,
							if ((mask and buttonBit) != 0) ButtonAction.PRESSED else ButtonAction.RELEASED,
							it.subtype,
							it.index,
							bluetoothLeDevice
						)
					)
				}
			}
		}
		return pressedButtons
	}
}
