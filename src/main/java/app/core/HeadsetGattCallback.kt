/*
 * Handles Android GATT client callbacks for two kinds of owner and turns each event into work for
 * that owner. For the BluetoothController, each GATT callback logs the event, drops null inputs
 * where the parameters allow null, and posts a task to controller.handler. Notifications and reads
 * instead go into controller.gattQueue as GattOperation entries. For the BPHeadsetImpl, callbacks
 * act inline: a connection resets commandQueue, service discovery fills it with the known
 * characteristics, and read results are copied into headset fields before handleNextOperation() is
 * called. A disconnect closes and drops gattClient, and createButton builds one of three button
 * profile classes for a newly seen controller device.
 */
package app.core

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.util.Log
import app.account2.ButtonMode2
import app.bluetooth.BluetoothGattCallbacks
import app.bluetooth.ButtonMode
import app.buttons.AinaBleDevice
import app.buttons.BluetoothLeButton
import app.buttons.BluetoothLeButtonProfile
import app.compose.ComposeHelpers
import app.core3.ParseUtils
import cloudbridge.DeviceNames
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.platform.buttons.BluetoothLeProfileSeldezo
import headset.BPHeadsetImpl
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

// Kind 0 serves a BluetoothController, any other kind serves a BPHeadsetImpl headset connection.
class HeadsetGattCallback(
    @JvmField val owner: Any,
    val kind: Int,
) : BluetoothGattCallback(), BluetoothGattCallbacks {
    /**
     * Queues the notification as a GattOperation with writeType 2 on the controller's session
     * state. The cast assumes a BluetoothController owner, so this only works for kind 0.
     */
    override fun onCharacteristicNotification(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        val controller = owner as BluetoothController
        val operation = GattOperation()
        operation.writeType = 2
        operation.value = value
        operation.gatt = gatt
        operation.characteristic = characteristic
        // This shares controller.gattQueue with readCharacteristic, whose operations carry
        // writeType 1, so writeType is what tells a queued notification (2) from a queued read
        // (1).
        controller.gattQueue.enqueueTransaction(operation)
    }
    /**
     * Queues a read with writeType 1 together with its callback, which gets the bytes read (an
     * empty array when the read gave none).
     */
    override fun readCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        result: (ByteArray) -> Unit
    ) {
        val controller = owner as BluetoothController
        val operation = GattOperation()
        operation.gatt = gatt
        operation.characteristic = characteristic
        operation.writeType = 1
        operation.callback = object : app.functions.Callback1 {
            override fun invoke(value: Any?): Any? = result(value as ByteArray? ?: ByteArray(0))
        }
        controller.gattQueue.enqueueTransaction(operation)
    }
    /**
     * Returns null in two cases: the device uses the Aina button service while
     * ainaButtonsDisabled() is set, or an existing contact button's name compares equal to this
     * device's name. Otherwise it returns a new profile whose mode is derived from
     * device.buttonMode. The cast of owner means it only works when kind is 0.
     */
    fun createButton(gatt: BluetoothGatt, device: BluetoothLeDevice): BluetoothLeButtonProfile? {
        var buttonModeResult: BluetoothLeButtonProfile? = null
        val ownerValue = owner
        val bluetoothDevice = gatt.getDevice()
        val aina = device.buttonService.equals("127FACE1-CB21-11E5-93D0-0002A5D5C51B", ignoreCase = true)
        val controller = ownerValue as BluetoothController
        // The setting's value is cast straight to Boolean, and it is read only when the service
        // already matched, so non-Aina devices never consult it.
        if (aina && controller.settings.ainaButtonsDisabled().value as Boolean) {
            return buttonModeResult
        }
        val address = bluetoothDevice.getAddress()
        var name = DeviceNames.nameOf(bluetoothDevice)
        val contacts: List<app.account2.Account2>? = controller.contacts.getAllButtons()
        if (contacts != null) {
            // Any one equal name (compareStrings returning 0) rejects the device as already known.
            // A null list skips the loop, so nothing is filtered and a button is created.
            for (i in 0..<contacts.size) {
                val compare = ParseUtils.compareStrings(contacts[i].getName(), name)
                if (compare == 0) {
                    return buttonModeResult
                }
            }
        }
        controller.logger.info("(BLE) New button for " + DeviceNames.describe(bluetoothDevice))
        // The mode starts as HOLD_TO_TALK and changes only for Toggle and Special. For example,
        // ButtonMode.Special maps to SPECIAL, while any other buttonMode keeps HOLD_TO_TALK.
        var mode = ButtonMode2.HOLD_TO_TALK
        val mode1 = ButtonMode.Toggle
        val buttonMode = device.buttonMode
        if (buttonMode == mode1) {
            mode = ButtonMode2.TOGGLE
        } else {
            if (buttonMode == ButtonMode.Special) {
                mode = ButtonMode2.SPECIAL
            }
        }
        // The name falls back to device.name when the io.valnetra.d_2.p check on it returns true.
        // The duplicate check above already ran with the name from DeviceNames, not with this
        // fallback.
        if (io.valnetra.d_2.p(name)) {
            name = device.name
        }
        // The Aina check comes first, so an Aina device is never built as a Seldezo button, even
        // when it has a Seldezo profile.
        val ainaButton = device.buttonService.equals("127FACE1-CB21-11E5-93D0-0002A5D5C51B", ignoreCase = true)
        if (ainaButton) {
            // All three kinds start with the current time, 0L and true. They differ only in class
            // and, for Seldezo, in also taking the device.
            buttonModeResult = AinaBleDevice(address, name, mode, System.currentTimeMillis(), 0L, true, controller)
        } else if (device.profile is BluetoothLeProfileSeldezo) {
            buttonModeResult = BluetoothLeButton(device, address, name, mode, System.currentTimeMillis(), 0L, true, controller)
        } else {
            buttonModeResult = BluetoothLeButtonProfile(address, name, mode, System.currentTimeMillis(), 0L, true, controller)
        }
        return buttonModeResult
    }
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ){
        val ownerValue = owner
        // Kind 0 runs the controller path with full null checks. Every other kind runs the headset
        // path, which asserts characteristic is non-null.
        when (kind) {
            0 -> {
                super.onCharacteristicChanged(gatt, characteristic)
                val controller = ownerValue as BluetoothController
                if (gatt == null) {
                    controller.logger.error("(BLE) Gatt characteristic change ignored (null gatt)")
                } else {
                    if (characteristic == null) {
                        controller.logger.error("(BLE) Gatt characteristic change ignored (null characteristic)")
                    } else {
                        val device = gatt.getDevice()
                        // FORMAT_UINT8 at offset 0 yields the first byte as 0 to 255, or null when
                        // the value is too short. An exception is logged and ends the callback
                        // without posting a task.
                        val state: Int? = try {
                            characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0)
                        } catch (throwable3: Throwable) {
                            controller.logger.logError("(BLE) Failed to read characteristic for " + DeviceNames.describe(device), throwable3)
                            return
                        }
                        if (state == null) {
                            controller.logger.error("(BLE) Gatt characteristic change ignored for " + DeviceNames.describe(device) + " (null state)")
                        } else {
                            val integer = state
                            // State as eight binary digits
                            var bits = (integer and 0xff).toString(2)
                            // Masking with 0xff keeps the string at most eight digits, so the
                            // padding length is never negative. For example, state 5 gives "101",
                            // which is padded with "00000" to "00000101".
                            if (bits.length < 8) {
                                bits = "00000000".substring(0, 8 - bits.length) + bits
                            }
                            controller.logger.info("(BLE) Gatt characteristic change for " + DeviceNames.describe(device) + " " + bits)
                            // The raw integer, not the bit string, goes to BleButtonTask. Posting
                            // it makes the button handling run on the handler's thread instead of
                            // the callback's thread.
                            val task = BleButtonTask(this, gatt, integer)
                            controller.handler.post(task)
                        }
                    }
                }
            }

            else -> {
                // Only two characteristics are acted on: the button event is read as unsigned (0
                // to 255) and proximity as signed (-128 to 127). Any other UUID is ignored.
                val compare = characteristic!!.getUuid().compareTo(UUID.fromString("66339E60-D55A-11E5-B7CB-0002A5D5C51B"))
                val headset = ownerValue as BPHeadsetImpl
                if (compare == 0) {
                    headset.handleButtonEvent(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0))
                } else {
                    if (characteristic.getUuid().compareTo(UUID.fromString("BAC38178-55ED-446B-8180-7442F7FAC51B")) == 0) {
                        // The flag is true for a notified proximity value. The read path in
                        // onCharacteristicRead passes false for the same characteristic.
                        headset.handleProximityChange(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT8, 0), true)
                    }
                }
            }
        }
    }
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        val ownerValue = owner
        when (kind) {
            0 -> {
                super.onCharacteristicRead(gatt, characteristic, status)
                val controller = ownerValue as BluetoothController
                if (gatt == null) {
                    controller.logger.error("(BLE) Gatt characteristic read ignored (null gatt")
                } else {
                    if (characteristic == null) {
                        controller.logger.error("(BLE) Gatt characteristic read ignored (null characteristic")
                    } else {
                        // Decoding the read value is left to BatteryLevelTask on the handler
                        // thread.
                        controller.handler.post(BatteryLevelTask(this, characteristic, gatt))
                    }
                }
            }

            else -> {
                // The log reports status, UUID and value length, with 0 used when getValue()
                // returns null.
                Log.d(
                    "com.blueparrott.blueparrottsdk.BPHeadsetImpl",
                    ComposeHelpers.builderWithInt(
                        status,
                        "***In onCharacteristic read with status ",
                        "  characteristic:"
                    ).append(
                        characteristic!!.getUuid().toString()
                    ).append("data:").append(characteristic.getValue()?.size ?: 0).toString()
                )
                // 0 is BluetoothGatt.GATT_SUCCESS. A failed read stores nothing and does not call
                // handleNextOperation().
                if (status == 0) {
                    val value = characteristic.getValue()
                    val headset = ownerValue as BPHeadsetImpl
                    // An empty or null value skips all matching but still reaches the handleNextOperation() call
                    // below.
                    if (value != null && value.size > 0) {
                        // String(value) decodes the bytes with the platform default charset, UTF-8
                        // on Android. This text feeds the name, app, model and firmware fields and
                        // the leading "2" check.
                        val charValue = String(value)
                        // This check is separate from the UUID chain below, so a characteristic of
                        // this service is stored in configValues and still goes through that
                        // chain.
                        if (characteristic.getService().getUuid().toString().equals("088dfe09-e428-4dc4-aba5-13113a281300")) {
                            val uuidString = characteristic.getUuid().toString()
                            // The key is the last two characters of the UUID string read as hex.
                            // For example, a UUID ending in "1f" gives Integer.decode("0x1f") =
                            // 31, and UUID.toString() gives lowercase hex.
                            val key = Integer.decode("0x" + if (uuidString.length > 2) uuidString.substring(uuidString.length - 2, uuidString.length) else uuidString)
                            // Each read stores the characteristic's value as a string under its
                            // key, replacing any earlier value for that key.
                            headset.configValues.put(key, characteristic.getStringValue(0))
                        }
                        // The UUIDs are compared in turn and the first match wins. A UUID matching
                        // none of them stores nothing here but still reaches
                        // handleNextOperation().
                        if (characteristic.getUuid().compareTo(UUID.fromString("8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B")) == 0) {
                            // Byte.toInt() sign-extends, so a stored byte 0xFF becomes -1 rather
                            // than 255. lastEvent below behaves the same way.
                            headset.mode = value[0].toInt()
                        } else {
                            if (characteristic.getUuid().compareTo(UUID.fromString("8009CE56-8D89-481D-9FE8-B92A38852501")) == 0) {
                                headset.lastEvent = value[0].toInt()
                            } else {
                                if (characteristic.getUuid().compareTo(UUID.fromString("A984E520-D55A-11E5-94DE-0002A5D5C51B")) == 0) {
                                    headset.userName = charValue
                                } else {
                                    if (characteristic.getUuid().compareTo(UUID.fromString("D24B6EC0-D55A-11E5-8476-0002A5D5C51B")) == 0) {
                                        headset.appId = charValue
                                    } else {
                                        if (characteristic.getUuid().compareTo(UUID.fromString("C3356EE0-D55A-11E5-8C19-0002A5D5C51B")) == 0) {
                                            headset.defaultAppName = charValue
                                        } else {
                                            if (characteristic.getUuid().compareTo(UUID.fromString("E068B6C0-D55A-11E5-B756-0002A5D5C51B")) == 0) {
                                                Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "***Read the model $charValue")
                                                // The raw model text is only logged. What is stored
                                                // as serialNumber is the result of normalizeModel
                                                // applied to it.
                                                headset.serialNumber = BPHeadsetImpl.normalizeModel(headset, charValue)
                                            } else {
                                                if (characteristic.getUuid().compareTo(UUID.fromString("4A2B5193-640D-4398-8D4A-491EB95DC51B")) == 0) {
                                                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "***Read the firmware version $charValue")
                                                    headset.firmwareVersion = charValue
                                                } else {
                                                    if (characteristic.getUuid().compareTo(UUID.fromString("BAC38178-55ED-446B-8180-7442F7FAC51B")) == 0) {
                                                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "***Read the proximity status event $charValue")
                                                        // value[0].toInt() gives the same signed range as
                                                        // the FORMAT_SINT8 read in onCharacteristicChanged,
                                                        // here with the flag false.
                                                        headset.handleProximityChange(value[0].toInt(), false)
                                                    } else {
                                                        // As an example, "2.0.1" passes and the queue moves
                                                        // on, while "1.4" reports failure code 8 and
                                                        // disconnects.
                                                        if (characteristic.getUuid().compareTo(UUID.fromString("F3F8A600-D55A-11E5-89FD-0002A5D5C51B")) == 0) {
                                                            // A value not starting with "2" ends the connection
                                                            // and returns before the handleNextOperation() call.
                                                            if (!charValue.startsWith("2")) {
                                                                headset.listeners.onConnectFailure(8)
                                                                headset.gattClient.disconnect()
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    headset.handleNextOperation()
                }
            }
        }
    }
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        val ownerValue = owner
        // For headsets, every write completion calls handleNextOperation() whatever its status, so
        // a failed write still moves the queue on.
        when (kind) {
            0 -> {
                super.onCharacteristicWrite(gatt, characteristic, status)
                val controller = ownerValue as BluetoothController
                // Each controller completion posts a ClearTask with its own code: 0 for
                // characteristic writes, 1 for descriptor reads and 2 for descriptor writes.
                controller.handler.post(ClearTask(this, 0))
            }

            else-> (ownerValue as BPHeadsetImpl).handleNextOperation()
        }
    }
    override fun onConnectionStateChange(
        gatt: BluetoothGatt?,
        status: Int,
        newState: Int
    ) {
        val stateResult: String
        val ownerValue = owner
        when (kind) {
            0 -> {
                super.onConnectionStateChange(gatt, status, newState)
                val controller = ownerValue as BluetoothController
                if (gatt == null) {
                    controller.logger.error("(BLE) Gatt connection change ignored (null gatt)")
                } else {
                    val bluetoothDevice = gatt.getDevice()
                    val address = bluetoothDevice.getAddress()
                    val name = DeviceNames.nameOf(bluetoothDevice)
                    // Values outside 0 to 3 are logged as "unknown state", but the task still gets
                    // the raw newState.
                    when (newState) {
                        0 -> stateResult = "disconnected"
                        1 -> stateResult = "connecting"
                        2 -> stateResult = "connected"
                        3 -> stateResult = "disconnecting"
                        else -> stateResult = "unknown state"
                    }
                    controller.logger.info("(BLE) Gatt connection changed for " + DeviceNames.describe(bluetoothDevice) + " " + stateResult)
                    // The address and name read above are captured at this moment and handed to
                    // the task along with the device.
                    val task =
                        BleConnectionStateTask(this, gatt, newState, address, name, bluetoothDevice)
                    controller.handler.post(task)
                }
            }

            else -> {
                Log.i(
                    "com.blueparrott.blueparrottsdk.BPHeadsetImpl",
                    "onConnectionStateChange newState is $newState"
                )
                val headset = ownerValue as BPHeadsetImpl
                // Only the connected (2) and disconnected (0) states change headset state.
                // Connecting (1) and disconnecting (3) are only logged.
                if (newState == 2) {
                    headset.bleActive = true
                    Log.i(
                        "com.blueparrott.blueparrottsdk.BPHeadsetImpl",
                        "Connected to GATT server. with status $status"
                    )
                    // The address and name are stored before notifyState(7), so anything reacting
                    // to that state already sees the new device.
                    headset.deviceAddress = gatt!!.getDevice().getAddress()
                    headset.deviceName = gatt.getDevice().getName()
                    headset.notifyState(7)
                    (headset.commandQueue.i_2 as ConcurrentLinkedQueue<*>).clear()
                    // The ConcurrentLinkedQueue held by commandQueue is emptied first, so entries
                    // left from earlier activity are dropped before G(1) and handleNextOperation()
                    // start the new connection's work.
                    headset.commandQueue.G(1)
                    headset.handleNextOperation()
                } else {
                    if (newState == 0) {
                        // A disconnect with status 133 changes nothing: connected state, listeners
                        // and gattClient all stay as they were.
                        if (status == 133) {
                            Log.d(
                                "com.blueparrott.blueparrottsdk.BPHeadsetImpl",
                                "Status 133 - Ignoring Disconnect"
                            )
                        } else {
                            Log.i(
                                "com.blueparrott.blueparrottsdk.BPHeadsetImpl",
                                "Disconnected from GATT server. with status $status"
                            )
                            headset.setConnectedState(0)
                            headset.listeners.onDisconnected()
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "Closing mbluetoothgatt")
                            // close() runs before the field is nulled because the reference is
                            // still needed to close it. Afterwards gattClient is null until
                            // something assigns it again.
                            headset.gattClient.close()
                            headset.gattClient = null
                        }
                    }
                }
            }
        }
    }
    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        val ownerValue = owner
        when (kind) {
            0 -> {
                super.onDescriptorRead(gatt, descriptor, status)
                val controller = ownerValue as BluetoothController
                controller.handler.post(ClearTask(this, 1))
            }

            else -> {
                // For headsets, descriptor reads and writes go to the base class only. They do not
                // call handleNextOperation().
                super.onDescriptorRead(gatt, descriptor, status)
                return
            }
        }
    }
    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        val ownerValue = owner
        when (kind) {
            0 -> {
                super.onDescriptorWrite(gatt, descriptor, status)
                val controller = ownerValue as BluetoothController
                controller.handler.post(ClearTask(this, 2))
            }

            else -> {
                super.onDescriptorWrite(gatt, descriptor, status)
                return
            }
        }
    }
    override fun onReadRemoteRssi(
        gatt: BluetoothGatt?,
        rssi: Int,
        status: Int
    ) {
        val ownerValue = owner
        when (kind) {
            0 -> {
                super.onReadRemoteRssi(gatt, rssi, status)
                val controller = ownerValue as BluetoothController
                if (gatt == null) {
                    controller.logger.error("(BLE) Gatt characteristic change ignored (null gatt)")
                } else {
                    // The controller gets the RSSI and its status through GattConnectTask.
                    controller.handler.post(GattConnectTask(this, status, gatt, rssi))
                }
            }

            else -> {
                super.onReadRemoteRssi(gatt, rssi, status)
                return
            }
        }
    }
    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        val item = owner
        when (kind) {
            0 -> {
                super.onServicesDiscovered(gatt, status)
                val controller = item as BluetoothController
                if (gatt == null) {
                    controller.logger.error("(BLE) Gatt services ignored (null gatt)")
                } else {
                    val bluetoothDevice = gatt.getDevice()
                    val address = bluetoothDevice.getAddress()
                    val name = DeviceNames.nameOf(bluetoothDevice)
                    controller.logger.info(androidx.compose.material.TextJoins.join("(BLE) Gatt services discovered for ", address, " (", name, ")"))
                    // Discovered services are handled by BleServicesTask on the handler thread,
                    // with the address and name captured here.
                    val task = BleServicesTask(this, gatt, address, name)
                    controller.handler.post(task)
                }
            }

            else -> {
                val headset = item as BPHeadsetImpl
                // On a failed discovery status, setConnectedState(0) is called and nothing is queued or advanced
                // with handleNextOperation().
                if (status == 0) {
                    Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "onServicesDiscovered - " + gatt!!.getServices().size)
                    var i = 0
                    // Services are walked in the order gatt reports them. If both the enterprise
                    // and VXI services are present, both blocks run and queue their entries in
                    // that order.
                    while (i < gatt.getServices().size) {
                        val str = gatt.getServices().get(i).getUuid().toString()
                        val serv = gatt.getServices().get(i)
                        Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "service $str")
                        if (str.equals("088dfe09-e428-4dc4-aba5-13113a281300")) {
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "enterprise service found")
                            var i2 = 0
                            while (i2 < serv.getCharacteristics().size) {
                                // Every characteristic of the enterprise service is queued with
                                // code 2. Their read results land in headset.configValues through
                                // onCharacteristicRead.
                                headset.commandQueue
                                    .H(2, "088dfe09-e428-4dc4-aba5-13113a281300", serv.getCharacteristics().get(i2).getUuid().toString())
                                i2 += 1
                            }
                            headset.commandQueue.G(9)
                        }
                        if (str.equals("95665a00-8704-11e5-960c-0002a5d5c51b")) {
                            Log.d("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "VXI service found")
                            // These UUIDs are the ones that onCharacteristicRead and
                            // onCharacteristicChanged dispatch on. The two passed with code 4 are
                            // exactly the proximity and button-event characteristics handled in
                            // onCharacteristicChanged.
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B")
                            headset.commandQueue.H(4, "95665a00-8704-11e5-960c-0002a5d5c51b", "BAC38178-55ED-446B-8180-7442F7FAC51B")
                            headset.commandQueue.H(4, "95665a00-8704-11e5-960c-0002a5d5c51b", "66339E60-D55A-11E5-B7CB-0002A5D5C51B")
                            headset.commandQueue.G(6)
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "A984E520-D55A-11E5-94DE-0002A5D5C51B")
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B")
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B")
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "E068B6C0-D55A-11E5-B756-0002A5D5C51B")
                            // This is the characteristic whose read result is checked for a
                            // leading "2" in onCharacteristicRead.
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "F3F8A600-D55A-11E5-89FD-0002A5D5C51B")
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "BAC38178-55ED-446B-8180-7442F7FAC51B")
                            headset.commandQueue.H(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "4A2B5193-640D-4398-8D4A-491EB95DC51B")
                            headset.commandQueue.G(8)
                        }
                        i += 1
                    }
                    // This runs even when neither known service was found, in which case nothing
                    // was added to commandQueue here.
                    headset.handleNextOperation()
                } else {
                    // Any non-zero discovery status marks the headset disconnected with
                    // setConnectedState(0), but gattClient is not closed on this path.
                    headset.setConnectedState(0)
                    Log.w("com.blueparrott.blueparrottsdk.BPHeadsetImpl", "onServicesDiscovered received: $status")
                }
            }
        }
    }
}
