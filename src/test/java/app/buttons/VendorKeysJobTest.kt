package app.buttons

import android.content.Intent
import android.view.KeyEvent
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.messages.VoiceController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/**
 * A vendor's PTT key broadcasts, on the device of that vendor that the app starts on, press and
 * release the talk button through the key map of the vendor's family (#116, item 1).
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class VendorKeysJobTest {
    /** The app starts on a device of [manufacturer], with the service running and a channel selected; gives the voice. */
    private fun startOn(manufacturer: String): VoiceController {
        ShadowBuild.setManufacturer(manufacturer)
        AppTestSupport.startService()
        (component.channelNavigatorProvider.get() as ChannelNavigator).selectContact(Channel("dispatch").apply { setAccessLevel(2) })
        return component.voiceControllerProvider.get() as VoiceController
    }

    /** The device's broadcast, as Android delivers it to the receiver that the app registered. */
    private fun broadcast(intent: Intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent)
        AppTestSupport.idle()
    }

    @Test
    fun aZebrasL2ButtonTalksUntilItIsLetGo() {
        val voice = startOn("Zebra Technologies")
        // A broadcast of the button without its key event is dropped.
        broadcast(Intent("com.symbol.button.L2"))
        assertFalse(voice.isSending())
        broadcast(Intent("com.symbol.button.L2").putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L2)))
        assertTrue(voice.isSending())
        assertEquals("dispatch", voice.outgoingContact()?.name)
        broadcast(Intent("com.symbol.button.L2").putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_L2)))
        assertFalse(voice.isSending())
    }

    @Test
    fun anInricosApolloPttButtonTalksUntilItsRelease() {
        val voice = startOn("inrico")
        broadcast(Intent("com.apollo.intent.action.PTT_BUTTON").putExtra(Intent.EXTRA_TEXT, "keypress"))
        assertTrue(voice.isSending())
        assertEquals("dispatch", voice.outgoingContact()?.name)
        broadcast(Intent("com.apollo.intent.action.PTT_BUTTON").putExtra(Intent.EXTRA_TEXT, "keyrelease"))
        assertFalse(voice.isSending())
    }
}
