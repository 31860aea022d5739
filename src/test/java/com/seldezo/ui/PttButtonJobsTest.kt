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
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import app.account2.ButtonRegistry
import app.bluetooth.BleUuids
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.messages.VoiceController
import java.util.UUID
import app.buttons.HardwareButtonProfile
import app.ui.AppServices
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class PttButtonJobsTest {
    @Test
    fun aKeyPressedWhileTheAddPttButtonScreenWaitsBecomesAButton() {
        // The screen opens once the app's start has made its client, which loads the saved buttons
        // (a button added before that load would be dropped by it).
        AppTestSupport.awaitAppStart()
        val activity = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get()
        // The screen waits for a key in its dialog, with detection on.
        assertTrue(activity.isDialogVisible())
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        assertTrue(registry.isDisabled())
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) == null)

        activity.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
        AppTestSupport.waitFor { registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) != null && activity.isFinishing }

        // The key is a new hardware button, and the screen that waited for it closes.
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_F1) is HardwareButtonProfile)
        assertTrue(activity.buttonAssigned)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun navigationKeysInTheDialogAddNoButton() {
        val activity = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup().get()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        activity.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_DPAD_DOWN) == null)
        assertFalse(activity.buttonAssigned)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aKeyPressedAfterTheScreenWasLeftAddsNoButton() {
        val controller = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup()
        val dispatcher = controller.get().keyEventSink!!
        // Pausing the screen removes its listeners, so nothing waits for a button any more.
        controller.pause()
        dispatcher.onKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2))
        shadowOf(Looper.getMainLooper()).idle()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        assertTrue(registry.findButtonByKeycode(KeyEvent.KEYCODE_F2) == null)
        assertFalse(controller.get().buttonAssigned)
    }

    @Test
    fun aBleButtonThatTheAddPttButtonScreensScanFindsIsAddedByItsPressAndTalks() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Bluetooth is on.
        val adapter = context.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        AppTestSupport.startService()
        val controller = Robolectric.buildActivity(AddPttButtonActivity::class.java).setup()
        val screen = controller.get()
        AppTestSupport.idle()
        // The accessory, a button of the app's known list (assets/ble), advertises to the scan that the screen started.
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Seldezo PTT")
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()))
        AppTestSupport.idle()
        // The app connects to it; it offers its button service, whose characteristic notifies the button's state.
        val gatt = shadowOf(device).bluetoothGatts.single()
        val button = BluetoothGattCharacteristic(UUID.fromString("9B945C16-C7A7-479F-9AE1-27F6984D2205"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        button.addDescriptor(BluetoothGattDescriptor(BleUuids.clientConfigUuid, BluetoothGattDescriptor.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString("7CFD6877-CAC5-4640-8F8A-ADF20470BE5C"),
            BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(button) })
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        AppTestSupport.idle()
        fun press(state: Int) {
            button.value = byteArrayOf(state.toByte())
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, button)
            AppTestSupport.idle()
        }
        // Its press while the screen waits adds it as a button, and the screen closes.
        press(1)
        press(0)
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        assertTrue(registry.findBleButton(device.address) != null)
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
        // Held, it talks to the selected channel until it is released.
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        (AppTestSupport.component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
        val voice = AppTestSupport.component.voiceControllerProvider.get() as VoiceController
        press(1)
        assertTrue(voice.isSending())
        assertTrue(voice.outgoingContact() === dispatch)
        press(0)
        assertFalse(voice.isSending())
    }
}
