package app.account2

import android.content.Intent
import android.view.KeyEvent
import app.buttons.HardwareButtonProfile
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.crypto.CryptoEngine
import app.messages.VoiceController
import app.session.OutgoingVoiceMessage
import app.ui.AppServices
import com.seldezo.ui.PttButtonReceiver
import com.seldezo.ui.history.HistoryActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import testing.AppTestSupport.component
import testing.AppTestSupport.startService

@RunWith(AppTestRunner::class)
class HardwarePttTest {
    @Test
    fun aConfiguredHardwareKeyHeldWhileTheServiceRunsTalksToTheSelectedContact() {
        val service = startService()
        // A hold-to-talk hardware button on F3, as the add-PTT-button screen adds it.
        val registry = AppServices.pttButtonsProvider.get() as ButtonRegistry
        registry.addButtonChecked(HardwareButtonProfile((AppServices.cryptoProvider.get() as CryptoEngine).generateId(),
            KeyEvent.KEYCODE_F3.toString(), ButtonMode2.HOLD_TO_TALK, true), false)
        val dispatch = Channel("dispatch").apply { setAccessLevel(2) }
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(dispatch)
        assertTrue(service.instanceConcluded)

        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3)))
        val voice = component.voiceControllerProvider.get() as VoiceController
        assertTrue(voice.isSending())
        assertSame(dispatch, voice.outgoingContact())
        val message = voice.getActiveItem() as OutgoingVoiceMessage
        assertSame(dispatch, message.getOwner())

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
        assertSame(dispatch, voice.outgoingContact())
        val message = voice.getActiveItem() as OutgoingVoiceMessage

        PttButtonReceiver.handleIntent(Intent("com.seldezo.ptt.up")
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F4)))
        assertTrue(message.stopped)
        assertFalse(voice.isSending())
    }
}
