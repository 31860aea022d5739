package com.seldezo.ui

import android.Manifest
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.bluetooth.BleUuids
import app.resources.ViewIds
import java.io.File
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A Bluetooth PTT button that the Add PTT button screen's scan found and its press added shows on
 * a channel's talk page as its indicator; a finger on it tells that the button is connected, and once
 * the button drops, that it is disconnected.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TalkPageStateJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":["news"],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"alice1","members":["alice1"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    @Test
    fun theTalkPagesBluetoothIndicatorTellsThatTheAddedButtonIsConnected() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        AppTestSupport.startService()
        val add = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup()
        AppTestSupport.idle()
        // A button of the app's known list advertises to the screen's scan, connects and offers its button service.
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Seldezo PTT")
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()))
        AppTestSupport.idle()
        val gatt = shadowOf(device).bluetoothGatts.single()
        val button = BluetoothGattCharacteristic(UUID.fromString("9B945C16-C7A7-479F-9AE1-27F6984D2205"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        button.addDescriptor(BluetoothGattDescriptor(BleUuids.clientConfigUuid, BluetoothGattDescriptor.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString("7CFD6877-CAC5-4640-8F8A-ADF20470BE5C"),
            BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(button) })
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // The system, as a phone's, lists the button among its devices connected over GATT.
        shadowOf(context.getSystemService(BluetoothManager::class.java)).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device)
        AppTestSupport.idle()
        // Its press while the screen waits adds it, and the screen closes.
        for (state in listOf(1, 0)) {
            button.value = byteArrayOf(state.toByte())
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, button)
            AppTestSupport.idle()
        }
        assertTrue(add.get().isFinishing)
        add.pause().stop().destroy()

        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "alice1", "secret99", "news")
        val indicator = main.talkScreen!!.rootView.findViewById<View>(ViewIds.details_button_ptt_bluetooth)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { indicator.isShown })
        AppTestSupport.tap(indicator)
        fun toast() = ShadowToast.getLatestToast()?.let { it.view?.findViewById<TextView>(ViewIds.text)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { toast() != null })
        assertEquals("PTT button connected", toast())

        // The button drops while the page stays open: a finger on the indicator then tells that it is disconnected.
        org.robolectric.shadows.ShadowBluetoothManager.reset()
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            ShadowToast.reset()
            AppTestSupport.tap(indicator)
            AppTestSupport.idle()
            toast() == "PTT button disconnected"
        })
        assertTrue(indicator.isShown)
    }
}
