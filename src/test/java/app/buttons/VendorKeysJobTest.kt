package app.buttons

import android.content.Intent
import android.view.KeyEvent
import app.channel.Channel
import app.contacts.ChannelNavigator
import app.messages.VoiceController
import com.seuic.scankey.ScanKeyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/**
 * A vendor's PTT key broadcasts, on the device of that vendor that the app starts on, press and
 * release the talk button through the key map of the vendor's family.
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
    fun aSeuicsScanKeyTalksUntilItIsLetGo() {
        val voice = startOn("SEUIC")
        // The scan key's down and up, as the scan-key service reports them to the callbacks of key 252.
        ScanKeyService.getInstance().pressKey(252)
        AppTestSupport.idle()
        assertTrue(voice.isSending())
        assertEquals("dispatch", voice.outgoingContact()?.name)
        ScanKeyService.getInstance().releaseKey(252)
        AppTestSupport.idle()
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

    @Test
    fun anInricosSosButtonStartsTheCountdownOfAnEmergencyOnTheWorkAccountsEmergencyChannel() {
        val data = java.io.File.createTempFile("server", ".json").apply {
            writeText("""{"accounts":{"wade01":{"name":"wade01","password":"secret99","channels":["Alarm","crew"],"work":{"network":"acme","settings":{"emergencyButtonChannelName":"Alarm"}}}},
                "channels":{"alarm":{"name":"Alarm","owner":"wade01","members":["wade01"]},"crew":{"name":"crew","owner":"wade01","members":["wade01"]}}}""")
        }
        val server = LocalServer(data).start()
        try {
            ShadowBuild.setManufacturer("inrico")
            RuntimeEnvironment.getApplication()
            HttpService.route("127.0.0.1:${server.httpPort}")
            AppTestSupport.channelPageAfterSignIn(server.config(), "wade01", "secret99", "crew")
            val emergency = app.ui.AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (emergency.getContact() as? Channel)?.getAddresses()?.isNotEmpty() == true })
            val started = shadowOf(RuntimeEnvironment.getApplication())
            while (started.nextStartedActivity != null) continue
            // The SOS key's down (its SosPttKeyHandler code, an emergency key) opens the emergency's countdown.
            broadcast(Intent("android.intent.action.sos.down"))
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
                generateSequence { started.nextStartedActivity }.any { it.component?.className == com.seldezo.ui.SendEmergencyAlertActivity::class.java.name }
            })
            broadcast(Intent("android.intent.action.sos.up"))
        } finally {
            server.close()
            data.delete()
        }
    }
}
