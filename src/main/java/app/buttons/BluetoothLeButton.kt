/*
 * Represents a BLE PTT button built around a BluetoothLeDevice whose profile must be
 * BluetoothLeProfileSeldezo. The device's raw button string list drives most answers: supportsSos,
 * getPriority, isButtonVisible and isItemHidden look up a ButtonKey's index in it, and
 * getStatusValue counts its Ptt1, Ptt2 and Sos entries. fromJson and writeJson round-trip the
 * device through a Moshi adapter under the "bluetoothLeDevice" key next to the base fields. clone
 * rebuilds the button with the same device and client, then lets copyTo copy the rest.
 */
package app.buttons

import app.account2.ButtonKey
import app.account2.ButtonMode2
import app.bluetooth.BluetoothManager2
import app.session.BaseContact
import app.sync.SyncJsonAdapter
import com.squareup.moshi.Moshi
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.platform.buttons.BluetoothLeProfileSeldezo
import org.json.JSONObject

class BluetoothLeButton(
    val bleDevice: BluetoothLeDevice,
    id: String?,
    name: String?,
    mode: ButtonMode2,
    lastConnectTime: Long,
    lastDisconnectTime: Long,
    handleInBackground: Boolean,
    val bleClient: BluetoothManager2
) : BluetoothLeButtonProfile(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground, bleClient) {

    /**
     * Throws ClassCastException at construction if the device profile is not
     * BluetoothLeProfileSeldezo.
     */
    val profile = this.bleDevice.profile as BluetoothLeProfileSeldezo

    /**
     * Computed once at construction; -1 from indexOfButton means the list holds no Sos entry.
     */
    val supportsSos: Boolean =
        BluetoothLeProfileSeldezo.indexOfButton(this.bleDevice.rawButtonStringList, ButtonKey.Sos) != -1

    companion object {
        @JvmStatic
        fun fromJson(obj: JSONObject?, bleClient: BluetoothManager2): BluetoothLeButton? {
            // A null object, or a missing or empty device string, gives null rather than a partial
            // button.
            if (obj == null) return null
            var bleDevice = obj.optString("bluetoothLeDevice")
            if (bleDevice.isNullOrEmpty()) {
                return null
            }
            // Any exception, whether from a missing required key (id, name, mode,
            // handleInBackground), unreadable device JSON or the profile cast in the constructor,
            // makes the whole parse return null.
            try {
                // Built with the same two sync adapters that writeJson uses, so a stored device
                // string reads back through the same mapping.
                var json = Moshi.Builder()
                    .add(app.sync.SyncJsonAdapterFactory())
                    .add(SyncJsonAdapter())
                    .build()
                var adapter = json.adapter(BluetoothLeDevice::class.java)
                val device = adapter.fromJson(obj.getString("bluetoothLeDevice")) ?: return null
                var id: String? = obj.getString("id")
                var name: String? = obj.getString("name")
                var mode = obj.getInt("mode")
                // The connect and disconnect times are optional and default to 0 when absent.
                var lastConnectTime = obj.optLong("lastConnectTime")
                var lastDisconnectTime = obj.optLong("lastDisconnectTime")
                var handleInBackground = obj.getBoolean("handleInBackground")

                val button = BluetoothLeButton(
                    device,
                    id,
                    name,
                    io.valnetra.d_2.g(mode),
                    lastConnectTime,
                    lastDisconnectTime,
                    handleInBackground,
                    bleClient
                )
                // Contacts are read onto the new instance only after it is constructed.
                button.readButtonContacts(obj)
                return button
            } catch (err: Exception) {
                return null
            }
        }
    }

    override fun isSelf(): Boolean {
        return this.supportsSos
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be a BluetoothLeButton as well as equal by the base comparison.
        return other is BluetoothLeButton && super.equals(other)
    }

    override fun hashCode(): Int {
        // Combines the device, name and id hashes; a null name or id contributes 0.
        var hashCode = this.bleDevice.hashCode();
        return (31 * hashCode) + (this.name?.hashCode() ?: 0) + (this.id?.hashCode() ?: 0);
    }

    override fun writeJson(obj: JSONObject) {
        // The base fields are written first, so a failure to serialise the device leaves them in
        // place without the bluetoothLeDevice key.
        super.writeJson(obj)
        try {
            var json = Moshi.Builder()
                .add(app.sync.SyncJsonAdapterFactory())
                .add(SyncJsonAdapter())
                .build()
            var adapter = json.adapter(BluetoothLeDevice::class.java)
            obj.put("bluetoothLeDevice", adapter.toJson(this.bleDevice))
        } catch (e: Exception) {
            // Ignore
        }
    }

    override fun clone(): BaseContact {
        val button = BluetoothLeButton(
            this.bleDevice, id, name, mode, lastConnectTime,
            lastDisconnectTime, handleInBackground, this.bleClient
        )
        // copyTo runs after construction so the clone also carries whatever state copyTo handles.
        copyTo(button)
        return button
    }

    override fun getPriority(i: Int): Int {
        val btLeDevice = this.bleDevice
        val rawButtonStringList = btLeDevice.rawButtonStringList
        // Slots 0, 1 and 2 map to the Ptt1, Ptt2 and Sos positions in the raw list; any other
        // slot, or a key absent from the list, gives -1.
        return when (i) {
            0 -> BluetoothLeProfileSeldezo.indexOfButton(rawButtonStringList, ButtonKey.Ptt1)
            1 -> BluetoothLeProfileSeldezo.indexOfButton(rawButtonStringList, ButtonKey.Ptt2)
            2 -> BluetoothLeProfileSeldezo.indexOfButton(rawButtonStringList, ButtonKey.Sos)
            else -> -1
        }
    }

    override fun getStatusValue(): Int {
        var count = 0;
        // Only Ptt1, Ptt2 and Sos are counted, so a list holding Ptt1, Sos and Next gives 2.
        for (pair in BluetoothLeProfileSeldezo.parseButtonList(this.bleDevice.rawButtonStringList)) {
            var k = pair.subtype;
            if (k == ButtonKey.Ptt1 || k == ButtonKey.Ptt2 || k == ButtonKey.Sos) {
                count++
            }
        }
        return count;
    }

    override fun isButtonVisible(i: Int): Boolean {
        // Only the slot at the Sos index matches; with no Sos entry the index is -1, which matches
        // only i == -1.
        return i == BluetoothLeProfileSeldezo.indexOfButton(this.bleDevice.rawButtonStringList, ButtonKey.Sos)
    }

    override fun isItemHidden(i: Int): Boolean {
        return i == BluetoothLeProfileSeldezo.indexOfButton(this.bleDevice.rawButtonStringList, ButtonKey.Sos)
    }
}
