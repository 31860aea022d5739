/*
 * Builds button and Bluetooth LE device objects from saved JSON records or from a device name, and
 * reads the phone's manufacturer and model to decide which hardware keys count as supported
 * buttons. create picks a concrete button class by testing the name against several rules in a
 * fixed order. Each parse function reads its required fields, constructs the object and then calls
 * readButtonContacts; a JSONException makes it return null. manufacturer and model are recomputed
 * from Build on every read, and the special-device checks and isButtonSupported use them. The
 * *FromJson functions forward unchanged to the matching parse function.
 */
package app.buttons

import android.os.Build
import android.view.KeyEvent
import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.account2.PttKeyHandler
import app.bluetooth.BluetoothButtonActionProvider
import app.bluetooth.ButtonMode
import app.contacts.Group2
import app.crypto.CryptoEngine
import app.ui.AppServices
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.platform.buttons.BluetoothLeProfileSeldezo
import io.valnetra.d_2
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ButtonDeviceFactory {

    @JvmField
    val knownModels = arrayOf("N50A", "N55A", "N58A")

    fun create(
        id: String,
        name: String,
        mode: ButtonMode2,
        lastConnectTime: Long,
        lastDisconnectTime: Long,
        handleInBackground: Boolean
    ): SppPttButton {
        // The branches are tried top to bottom, so a name that passes more than one test goes to
        // the first matching class; for example, a name that passes both isAptt and isSmlPttDevice
        // becomes an AtPttDevice.
        return when {
            BluetoothLeButtonProfile.isAptt(name) -> {
                AtPttDevice(
                    id,
                    name,
                    mode,
                    lastConnectTime,
                    lastDisconnectTime,
                    handleInBackground
                )
            }

            isSmlPttDevice(name) -> {
                BluSkyeAccessory(
                    id,
                    name,
                    mode,
                    lastConnectTime,
                    lastDisconnectTime,
                    handleInBackground
                )
            }

            // This branch needs an exact match against knownButtonIds, while isSmlPttDevice also
            // accepts substrings and a pattern.
            CommandPttButton.knownButtonIds.contains(name) -> {
                CommandPttButton(
                    id,
                    name,
                    mode,
                    lastConnectTime,
                    lastDisconnectTime,
                    handleInBackground
                )
            }

            else -> {
                // Any name that matches none of the rules above falls back to the plain
                // SppPttButton.
                SppPttButton(
                    id,
                    name,
                    mode,
                    lastConnectTime,
                    lastDisconnectTime,
                    handleInBackground
                )
            }
        }
    }

    fun parseDevice(obj: JSONObject?): SppPttButton? {
        // A null record returns null before any field is read.
        val json = obj ?: return null
        try {
            // The mode defaults to 0 when the key is absent, so a record without a mode still
            // parses.
            val mode = d_2.g(json.optInt("mode", 0))

            // getString and getBoolean throw JSONException when id, name or handleInBackground is
            // missing, so the whole record is rejected.
            val id = json.getString("id")
            val name = json.getString("name")
            // The timestamps are optional and optLong yields 0 when they are absent.
            val lastConnectTime = json.optLong("lastConnectTime")
            val lastDisconnectTime = json.optLong("lastDisconnectTime")
            val repeat = json.getBoolean("handleInBackground")

            val result = create(id, name, mode, lastConnectTime, lastDisconnectTime, repeat)
            // The common constructor fields are set first, then readButtonContacts applies the
            // button contacts that the record holds.
            result.readButtonContacts(json)

            return result
        } catch (ex: JSONException) {
            // Only JSONException is caught; any other exception reaches the caller.
            return null
        }
    }

    fun parseDeviceWithMode(obj: JSONObject?): MediaPttButton? {
        val json = obj ?: return null
        try {
            val id = json.getString("id")
            val name = json.getString("name")
            // Unlike parseDevice, this reads the mode with getInt, so a record without a mode
            // returns null.
            val mode = d_2.g(json.getInt("mode"))
            val handleInBackground = json.getBoolean("handleInBackground")

            val result = MediaPttButton(id, name, mode, handleInBackground)
            result.readButtonContacts(json)

            return result
        } catch (ex: JSONException) {
            return null
        }
    }

    fun parseTypedDevice(obj: JSONObject?): UsbButtonDevice? {
        val json = obj ?: return null
        try {
            // A type name that is absent or not found in ButtonType.byName falls back to Headset1
            // rather than failing.
            val type = (json.optString("type")).let { ButtonType.byName[it] } ?: ButtonType.Headset1
            val id = json.getString("id")
            val name = json.getString("name")
            val mode = d_2.g(json.getInt("mode"))
            val handleInBackground = json.getBoolean("handleInBackground")
            // The usb flag is optional and reads as false when absent.
            val usb = json.optBoolean("usb")

            val result = UsbButtonDevice(
                id,
                name,
                mode,
                type,
                handleInBackground,
                usb
            )
            result.readButtonContacts(json)

            return result
        } catch (ex: JSONException) {
            return null
        }
    }

    fun parseUsbPttDevice(obj: JSONObject?): UsbButtonProfile? {
        val json = obj ?: return null
        // Records without a true "usb-ptt" flag are rejected before anything else is read; a match
        // needs only a name.
        if (!json.optBoolean("usb-ptt")) {
            return null
        }
        try {
            val result = UsbButtonProfile(json.getString("name"))
            result.readButtonContacts(json)
            return result
        } catch (ex: JSONException) {
            return null
        }
    }

    fun parseLegacyDevice(obj: JSONObject?): MeltatiaDeviceInfo? {
        val json = obj ?: return null
        try {
            // The legacy record carries no mode or timestamps, only id, name and
            // handleInBackground.
            val id = json.getString("id")
            val name = json.getString("name")
            val handleInBackground = json.getBoolean("handleInBackground")

            val result = MeltatiaDeviceInfo(id, name, handleInBackground)
            result.readButtonContacts(json)

            return result
        } catch (ex: JSONException) {
            return null
        }
    }

    /**
     * Returns the existing hardware button registered for key code 675 or creates
     * a new one if there is none.
     */
    fun getOrCreateDefault(registry: ButtonRegistry): HardwareButtonProfile {
        // A button found at key code 675 that is not a HardwareButtonProfile counts as absent, so
        // a new profile is built.
        val p = registry
            .findButtonByKeycode(675)
            ?.let { it as? HardwareButtonProfile }
        if (p != null) {
            return p
        }

        // The new id comes from the crypto provider, which must be a CryptoEngine for this cast to
        // succeed; the new profile is returned without being added to the registry here.
        val accountId = (AppServices.cryptoProvider.get() as CryptoEngine).generateId()
        return HardwareButtonProfile(
            accountId,
            "675",
            ButtonMode2.HOLD_TO_TALK,
            true
        )
    }

    fun createIfSupported(
        button: Account2?,
        group: Group2?,
        keyHandler: PttKeyHandler?
    ): HardwareEmergencyButton? {
        // Only a hardware profile with a non-null group that isHidden3 does not report as hidden
        // can become an emergency button; anything else returns null.
        if (button is HardwareButtonProfile && group != null && !group.isHidden3()) {
            if (isButtonSupported(button, keyHandler)) {
                return HardwareEmergencyButton(button)
            }
        }

        return null
    }

    @get:JvmName("manufacturerName")
    val manufacturer: String
        get() {
            // The fallback text is kept when reflection fails, when the field is not a String or
            // when its value is empty.
            var manufacturer = "Unknown manufacturer"
            try {
                val manufacturerField = android.os.Build::class.java.getField("MANUFACTURER")
                val obj = manufacturerField.get(null)
                if ((obj is String)) {
                    manufacturer = obj
                }
                if (manufacturer.isEmpty()) {
                    manufacturer = "Unknown manufacturer"
                }
            } catch (ignored: Exception) {
            }
            // Lower-casing with Locale.ROOT keeps the mapping the same in every locale, so the
            // lowercase literals compared below match.
            return manufacturer.lowercase(Locale.ROOT)
        }

    @get:JvmName("modelName")
    val model: String
        get() {
            // A null Build.MODEL becomes an empty string before it is normalized.
            var model = app.text.normalizeCase((android.os.Build.MODEL ?: "").trim())!!
            // Map model variants to their base model name.
            if (model.contains("telo_m5")) {
                model = "telo_m5"
            } else if (model.contains("telo_m6")) {
                model = "telo_m6"
            } else if (model.contains("telo_te300")) {
                model = "telo_te300"
            } else if (model.contains("telo_te390")) {
                model = "telo_te390"
            } else if (model.contains("telo_te580")) {
                model = "telo_te580"
            } else if (model.contains("telo_te590")) {
                model = "telo_te590"
            } else if (model.contains("te590p")) {
                // The checks are substring tests and the first match wins, so "telo_te590p" maps
                // to "telo_te590"; only a model containing "te590p" but not "telo_te590" becomes
                // "te590p".
                model = "te590p"
            } else if (model.contains("telox_te320")) {
                model = "telox_te320"
            }
            return model
        }

    fun getManufacturer(): String = manufacturer

    fun getModel(): String = model

    fun isSpecialDevice(): Boolean {
        // manufacturer is already lower-cased, so the plain comparisons work, and "V.photo" needs
        // the ignore-case compare to match the stored "v.photo".
        return manufacturer == "tyd" ||
                manufacturer == "inrico" ||
                manufacturer == "s200" ||
                manufacturer.equals(
                    "zrk",
                    true
                ) ||
                manufacturer.equals("V.photo", true)
    }

    val isSeuic: Boolean
        get() = manufacturer == "seuic"

    /**
     * Any manufacturer string that begins with "zebra" counts, not only an exact match.
     */
    val isZebra: Boolean
        get() = manufacturer.startsWith("zebra")

    /**
     * The checks run in order: a null button is rejected, an emergency button is accepted, a
     * supplied key handler decides alone, and only then do the fixed device rules apply.
     * Throughout, getPriority() is compared as a key code.
     */
    fun isButtonSupported(button: HardwareButtonProfile?, keyHandler: PttKeyHandler?): Boolean {
        fun isManufacturerSamsung(): Boolean {
            return manufacturer == "samsung"
        }

        fun isCameraKey(keyCode: Int): Boolean {
            return KeyEvent.keyCodeFromString("KEYCODE_CAMERA") == keyCode
        }

        if (button == null) {
            return false
        }
        if (button.emergency) {
            return true
        }

        if (keyHandler != null) {
            // When a handler is given, its onKeyDown result is final and the manufacturer rules
            // below are skipped.
            return keyHandler.onKeyDown(button.getPriority())
        }

        // The case-sensitive contains still matches because manufacturer is lower-cased.
        if (manufacturer.contains(
                "kyocera",
                ignoreCase = false
            ) && isCameraKey(button.getPriority())
        ) {
            return true
        }
        // Key code 5002 is accepted on every device, while 5001 needs an exact S700A brand and
        // 1079 needs a samsung manufacturer.
        if (button.getPriority() == 5002) {
            return true
        }
        // Build.BRAND is compared as it is, without the lower-casing applied to manufacturer.
        if (Build.BRAND == "S700A" && button.getPriority() == 5001) {
            return true
        }

        if (isManufacturerSamsung() && button.getPriority() == 1079) {
            return true
        }
        return false
    }

    /**
     * A name matches in three ways: it appears exactly in deviceNames, it contains one of the
     * first two entries, or it fully matches the pattern. For example, "BT 123 SMLPTT" matches the
     * pattern but "BT 12 SMLPTT" does not. The first-two test needs deviceNames to hold at least
     * two entries.
     */
    fun isSmlPttDevice(name: String): Boolean {
        val deviceNames = BluSkyeAccessory.deviceNames
        return deviceNames.contains(name) ||
                (0 until 2).any { name.contains(deviceNames[it]) } ||
                Pattern.compile("(BT|LE)\\s\\d{3}\\sSMLPTT").matcher(name).matches()
    }

    fun parseBluetoothLeDevice(obj: JSONObject?): BluetoothLeDevice? {
        val json = obj ?: return null

        val name: String
        val audioDeviceName: String?
        val buttons: JSONArray?
        try {
            name = json.getString("name")

            // The optional audio device name is passed through d_2.w and may end up null.
            audioDeviceName = d_2.w(json.optString("audioDeviceName")) as String?
            buttons = json.optJSONArray("buttons")
            // The service, the characteristic and the numeric button mode are required, so a
            // missing one rejects the record.
            val buttonService = json.getString("buttonService")
            val buttonCharacteristic = json.getString("buttonCharacteristic")
            val buttonModeV = json.getInt("buttonMode")

            // When absent, preferSPP and automaticallyAddButton default to true and createBond
            // defaults to false.
            val preferSPP = json.optBoolean("preferSPP", true)
            val addButton = json.optBoolean("automaticallyAddButton", true)
            val createBond = json.optBoolean("createBond", false)
            val profileId = json.optString("profile")

            // A missing or unrecognized profile falls back to ConditionalEventMapper(0).
            val buttonActionProvider: BluetoothButtonActionProvider = when (profileId) {
                "protac" -> SosButtonMapper()
                "bluskye" -> FullButtonMapper()
                "vxi" -> ConditionalEventMapper(1)
                "herda" -> PttButtonMapper()
                "crosscall" -> BluetoothLeReplayEventMapper()
                "aptt" -> BluetoothLeEventMapper()
                "seldezo" -> BluetoothLeProfileSeldezo()
                else -> ConditionalEventMapper(0)
            }
            // Only 11 and 12 select special modes; every other number, including unknown ones,
            // gives Normal.
            val mode = when (buttonModeV) {
                11 -> ButtonMode.Toggle
                12 -> ButtonMode.Special
                else -> ButtonMode.Normal
            }
            // The button names are joined with commas and no spaces, so ["A","B","C"] becomes
            // "A,B,C"; a missing array gives null.
            val buttonsString = when {
                buttons == null -> null
                else -> {
                    val sb = StringBuilder()
                    for (i in 0 until buttons.length()) {
                        sb.append(buttons.getString(i))
                        if (i < buttons.length() - 1) {
                            sb.append(",")
                        }
                    }
                    sb.toString()
                }
            }
            return BluetoothLeDevice(
                name,
                audioDeviceName,
                buttonService,
                buttonCharacteristic,
                mode,
                preferSPP,
                addButton,
                createBond,
                buttonActionProvider,
                buttonsString
            )
        } catch (ex: JSONException) {
            // do nothing
        }
        // This line is reached only after a JSONException.
        return null
    }

    fun sppButtonFromJson(obj: JSONObject?): SppPttButton? = parseDevice(obj)

    fun mediaButtonFromJson(obj: JSONObject?): MediaPttButton? = parseDeviceWithMode(obj)

    fun headsetButtonFromJson(obj: JSONObject?): UsbButtonDevice? = parseTypedDevice(obj)

    fun usbButtonFromJson(obj: JSONObject?): UsbButtonProfile? = parseUsbPttDevice(obj)

    fun blueMeltatiaButtonFromJson(obj: JSONObject?): MeltatiaDeviceInfo? = parseLegacyDevice(obj)
}
