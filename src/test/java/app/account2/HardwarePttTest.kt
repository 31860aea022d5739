/*
 * Exercises the push-to-talk paths under the app's test runner. The first two tests start the
 * service, register a hold-to-talk hardware button in the shared button registry and select an
 * access-level-2 channel, then press and release the key, once as an activity key event and once
 * as broadcasts handed to PttButtonReceiver. They check the voice controller's sending state and
 * its active message. The third checks that SOS broadcasts flag an already registered button as
 * emergency, and the fourth drives a Bluetooth profile monitor against a fake host whose listener
 * list shows when it subscribes and unsubscribes.
 */
package app.account2

import android.content.Intent
import android.view.KeyEvent
import app.bluetooth.BluetoothHost
import app.bluetooth.DeviceEntry
import app.bluetooth.DeviceScanListener
import app.buttons.HardwareButtonProfile
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.crypto.CryptoEngine
import app.messages.VoiceController
import app.session.OutgoingVoiceMessage
import app.ui.AppServices
import com.seldezo.ui.PttButtonReceiver
import com.seldezo.ui.history.HistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import testing.AppTestSupport.component
import testing.AppTestSupport.startService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@RunWith(AppTestRunner::class)
class HardwarePttTest {
    @Test
    fun aConfiguredHardwareKeyHeldWhileTheServiceRunsTalksToTheSelectedContact() {
        val service = startService()
        // A hold-to-talk hardware button on F3, as the add-PTT-button screen adds it.
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        // The profile takes the keycode as text, here KEYCODE_F3's number written as a string.
        registry.addButtonChecked(HardwareButtonProfile((AppServices.cryptoProvider.get() as CryptoEngine).generateId(),
            KeyEvent.KEYCODE_F3.toString(), ButtonMode2.HOLD_TO_TALK, true), false)
        // The same Channel object is later compared with assertSame, so the controller has to keep
        // the selected instance and not an equal copy.
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
        // Asserted before any key is pressed, so a failure here points at start-up rather than at
        // key handling.
        assertTrue(service.instanceConcluded)

        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // A true result means the activity consumed the F3 press instead of passing it on.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3)))
        val voice = component.voiceControllerProvider.get() as VoiceController
        assertTrue(voice.isSending())
        assertSame(dispatch, voice.outgoingContact())
        // The recording started by the press is kept so its stopped flag can be read after the
        // release.
        val message = voice.getActiveItem() as OutgoingVoiceMessage
        assertSame(dispatch, message.getOwner())

        // Only the release happens between these checks, so it alone has to stop the message and
        // end sending.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F3)))
        assertTrue(message.stopped)
        assertFalse(voice.isSending())
    }

    @Test
    fun aPttBroadcastOfTheConfiguredKeyTalksUntilItsUpBroadcast() {
        startService()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        registry.addButtonChecked(HardwareButtonProfile((AppServices.cryptoProvider.get() as CryptoEngine).generateId(),
            KeyEvent.KEYCODE_F4.toString(), ButtonMode2.HOLD_TO_TALK, true), false)
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
        val voice = component.voiceControllerProvider.get() as VoiceController

        // A device's PTT key broadcast, with the key event of the key (stayHidden keeps the app where it is).
        PttButtonReceiver.handleIntent(Intent("com.seldezo.ptt.down").putExtra("com.seldezo.stayHidden", true)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F4)))
        // No activity is built in this test, so the broadcast path has to reach the controller on
        // its own.
        assertSame(dispatch, voice.outgoingContact())
        val message = voice.getActiveItem() as OutgoingVoiceMessage

        // The release broadcast has no stayHidden extra; it is matched to the press by its F4 key
        // event.
        PttButtonReceiver.handleIntent(Intent("com.seldezo.ptt.up")
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F4)))
        assertTrue(message.stopped)
        assertFalse(voice.isSending())
    }

    @Test
    fun anEmergencyKeyBroadcastMarksItsConfiguredButtonAsEmergencyAndKeepsIt() {
        startService()
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        val button = HardwareButtonProfile((AppServices.cryptoProvider.get() as CryptoEngine).generateId(), "5002", ButtonMode2.HOLD_TO_TALK, false)
        registry.addButtonChecked(button, false)
        // The SOS broadcasts carry no key event, yet the test expects them to reach the button
        // registered under keycode 5002.
        PttButtonReceiver.handleIntent(Intent("com.seldezo.intent.buttonSOS.down"))
        PttButtonReceiver.handleIntent(Intent("com.seldezo.intent.buttonSOS.up"))
        val kept = registry.findButtonByKeycode(5002) as HardwareButtonProfile
        // The same id shows that the registry flagged the existing button instead of adding a new
        // one for the SOS key.
        assertEquals(button.id, kept.id)
        assertTrue(kept.emergency)
    }

    @Test
    fun anSppButtonsStateFollowsTheScanReportsOfItsAddressWhileItIsWatched() = runBlocking {
        // The SPP client's scan listeners, as SppManager keeps them.
        val listeners = ArrayList<DeviceScanListener>()
        // Every member except the two listener methods does nothing, so the listener list is the
        // only state the test can observe.
        val host = object : BluetoothHost {
            override fun addListener(listener: DeviceScanListener) { listeners.add(listener) }
            override fun removeListener(listener: DeviceScanListener) { listeners.remove(listener) }
            override fun clearDevices() {}
            override fun filterDevices(filter: nh.l<Account2, Boolean>) {}
            override fun getDevices(strict: Boolean): Array<DeviceEntry> = emptyArray()
            override fun setScanning(scanning: Boolean, address: String?) {}
            override fun onDeviceFound(player: audio.PlayerBase) {}
            override fun onDeviceLost(address: String) {}
            override fun onDeviceUpdated(address: String) {}
            override fun onScanState(scanning: Boolean, error: String?) {}
            override fun isPaired(address: String?): Boolean = false
        }
        val states = ArrayList<Any?>()
        // Dispatchers.Unconfined runs the collector in place up to its first suspension, so the
        // monitor has subscribed before the next line reports a device.
        val watching = launch(Dispatchers.Unconfined) { ProfileStateMonitor("00:11:22:33:44:55", host).observeConnected().toList(states) }
        // The button's device is reported connected (state 2).
        listeners.toList().forEach { it.onDeviceFound("00:11:22:33:44:55", "PTT", 2) }
        // The first false is emitted before any report; true follows the report with state 2 for
        // the watched address.
        assertEquals(listOf<Any?>(false, true), states)
        watching.cancel()
        // Cancelling the collection has to remove the monitor's listener from the host.
        assertTrue(listeners.isEmpty())
    }
}
