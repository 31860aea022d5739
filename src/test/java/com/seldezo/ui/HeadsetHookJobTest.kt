package com.seldezo.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.buttons.UsbButtonDevice
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.crypto.CryptoEngine
import app.messages.VoiceController
import app.ui.AppServices
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/**
 * A wired headset's hook key, of the headset kind that its button was added as, goes through the
 * headset hook's own logic (#116, item 2).
 */
@RunWith(AppTestRunner::class)
class HeadsetHookJobTest {
    @Test
    fun aToggleHeadsetsClickTalksUntilItsNextClickAndAQuickRepeatIsSwallowed() {
        val service = AppTestSupport.startService()
        // The headset button of a toggle headset (Headset3), as a server config's headset mode 2 adds it.
        (AppServices.pttButtonsProvider.get() as ButtonRegistry).addButtonChecked(UsbButtonDevice((AppServices.cryptoProvider.get() as CryptoEngine)
            .generateId(), KeyEvent.KEYCODE_HEADSETHOOK.toString(), ButtonMode2.TOGGLE, ButtonType.Headset3, true, false), false)
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(Channel("dispatch").apply { setAccessLevel(2) })
        val voice = component.voiceControllerProvider.get() as VoiceController
        // A click of the hook after [pauseMs]: its down and up reach the service as the media session's receiver starts it.
        var starts = 2
        fun click(pauseMs: Long): Boolean {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pauseMs))
            val down = SystemClock.uptimeMillis()
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                service.onStartCommand(Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(down, SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_HEADSETHOOK, 0)), 0, starts++)
                AppTestSupport.idle()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            return voice.isSending()
        }
        assertEquals(listOf(true, false, false, true), listOf(click(0), click(2000), click(300), click(2000)))
        assertEquals("dispatch", voice.outgoingContact()?.name)
    }
}
