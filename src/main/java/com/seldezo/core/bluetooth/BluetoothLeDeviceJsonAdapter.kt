package com.seldezo.core.bluetooth

import app.bluetooth.BluetoothButtonActionProvider
import app.bluetooth.ButtonMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ConstructorMarkerRef

class BluetoothLeDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<BluetoothLeDevice>() {
    private val options = JsonReader.Options.of("name", "audioDeviceName", "buttonService", "buttonCharacteristic", "buttonMode",
        "preferSpp", "automaticallyAddButton", "createBond", "profile", "rawButtonStringList",
        "buttonState")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "audioDeviceName")

    private val bluetoothLeButtonModeAdapter: JsonAdapter<ButtonMode> = moshi.adapter(ButtonMode::class.java, emptySet(),
        "buttonMode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "preferSpp")

    private val bluetoothLeProfileAdapter: JsonAdapter<BluetoothButtonActionProvider> = moshi.adapter(BluetoothButtonActionProvider::class.java, emptySet(),
        "profile")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "buttonState")

    override fun fromJson(reader: JsonReader): BluetoothLeDevice {
        var name: String? = null
        var audioDeviceName: String? = null
        var buttonService: String? = null
        var buttonCharacteristic: String? = null
        var buttonMode: ButtonMode? = null
        var preferSpp: Boolean? = null
        var automaticallyAddButton: Boolean? = null
        var createBond: Boolean? = null
        var profile: BluetoothButtonActionProvider? = null
        var rawButtonStringList: String? = null
        var buttonState: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("name", "name", reader)
                1 -> audioDeviceName = nullableStringAdapter.fromJson(reader)
                2 -> buttonService = stringAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("buttonService", "buttonService", reader)
                3 -> buttonCharacteristic = stringAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("buttonCharacteristic", "buttonCharacteristic", reader)
                4 -> buttonMode = bluetoothLeButtonModeAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("buttonMode", "buttonMode", reader)
                5 -> preferSpp = booleanAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("preferSpp", "preferSpp", reader)
                6 -> automaticallyAddButton = booleanAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("automaticallyAddButton",
                        "automaticallyAddButton", reader)
                7 -> createBond = booleanAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("createBond", "createBond", reader)
                8 -> profile = bluetoothLeProfileAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("profile", "profile", reader)
                9 -> rawButtonStringList = nullableStringAdapter.fromJson(reader)
                10 -> buttonState = intAdapter.fromJson(reader)
                    ?: throw ConstructorMarkerRef.unexpectedNull("buttonState", "buttonState", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BluetoothLeDevice(
            name = name ?: throw ConstructorMarkerRef.missingProperty("name", "name", reader),
            audioDeviceName = audioDeviceName,
            buttonService = buttonService ?: throw ConstructorMarkerRef.missingProperty("buttonService",
                "buttonService", reader),
            buttonCharacteristic = buttonCharacteristic ?: throw ConstructorMarkerRef.missingProperty("buttonCharacteristic",
                "buttonCharacteristic", reader),
            buttonMode = buttonMode ?: throw ConstructorMarkerRef.missingProperty("buttonMode", "buttonMode",
                reader),
            preferSpp = preferSpp ?: throw ConstructorMarkerRef.missingProperty("preferSpp", "preferSpp", reader),
            automaticallyAddButton = automaticallyAddButton ?: throw
            ConstructorMarkerRef.missingProperty("automaticallyAddButton", "automaticallyAddButton", reader),
            createBond = createBond ?: throw ConstructorMarkerRef.missingProperty("createBond", "createBond",
                reader),
            profile = profile ?: throw ConstructorMarkerRef.missingProperty("profile", "profile", reader),
            rawButtonStringList = rawButtonStringList
        ).apply {
            this.buttonState = buttonState ?: this.buttonState
        }
    }

    override fun toJson(writer: JsonWriter, value: BluetoothLeDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("audioDeviceName")
        nullableStringAdapter.toJson(writer, value.audioDeviceName)
        writer.name("buttonService")
        stringAdapter.toJson(writer, value.buttonService)
        writer.name("buttonCharacteristic")
        stringAdapter.toJson(writer, value.buttonCharacteristic)
        writer.name("buttonMode")
        bluetoothLeButtonModeAdapter.toJson(writer, value.buttonMode)
        writer.name("preferSpp")
        booleanAdapter.toJson(writer, value.preferSpp)
        writer.name("automaticallyAddButton")
        booleanAdapter.toJson(writer, value.automaticallyAddButton)
        writer.name("createBond")
        booleanAdapter.toJson(writer, value.createBond)
        writer.name("profile")
        bluetoothLeProfileAdapter.toJson(writer, value.profile)
        writer.name("rawButtonStringList")
        nullableStringAdapter.toJson(writer, value.rawButtonStringList)
        writer.name("buttonState")
        intAdapter.toJson(writer, value.buttonState)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(BluetoothLeDevice)"
}
