package com.seldezo.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.widget.RadioButton
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.messages.VoiceController
import app.resources.ViewIds
import app.scheduling.AlarmEntry
import app.ui.AppServices
import app.ui.TimerService
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

/**
 * A wired headset's hook key, of the headset kind that its button has, goes through the headset
 * hook's own logic: the server's settings give Hank a legacy headset (headset mode
 * 1), and he makes it a toggle headset on its configuration page.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class HeadsetHookJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"hank01":{"name":"hank01","password":"secret99","channels":["dispatch"],"settings":{"headsetMode":1}}},
            "channels":{"dispatch":{"name":"dispatch","owner":"hank01","members":["hank01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    @Test
    fun aToggleHeadsetsClickTalksUntilItsNextClickAndAQuickRepeatIsSwallowed() {
        AppTestSupport.channelPageAfterSignIn(server.config(), "hank01", "secret99", "dispatch")
        val headset = (AppServices.pttButtonsProvider.get() as ButtonRegistry).findUsbButton(false)!!
        assertEquals(ButtonType.Headset2, headset.getType())
        // The buttons list's configure item opens the headset's page (MultiModeListAdapter); a finger picks the second kind.
        val page = Robolectric.buildActivity(PttButtonConfigureActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PttButtonConfigureActivity::class.java).putExtra("buttonId", headset.id)).setup().visible().get()
        AppTestSupport.tap(page.findViewById<RadioButton>(ViewIds.buttonType2)!!)
        assertEquals(ButtonType.Headset3, headset.getType())
        page.finish()
        AppTestSupport.idle()
        val service = Svc.instance!!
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

    @Test
    fun theFailSafeKeyUpOfAHookWhoseUpIsLostStartsNoTalk() {
        AppTestSupport.channelPageAfterSignIn(server.config(), "hank01", "secret99", "dispatch")
        val voice = component.voiceControllerProvider.get() as VoiceController
        // A while after the sign-in the hook's down reaches the service; its up never comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Svc.instance!!.onStartCommand(Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)), 0, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125))
        assertTrue(ShadowLog.getLogs().any { "simulating key up" in it.msg })
        assertFalse(voice.isSending())
    }

    /** The tags of the power manager's timers that are the headset fail-safe's. */
    private fun failSafeTimers(): List<String?> {
        val timers = TimerService::class.java.getDeclaredField("timers").apply { isAccessible = true }.get(AppServices.powerManager) as Map<*, *>
        return synchronized(timers) { timers.values.map { (it as AlarmEntry).tag }.filter { it == "headset auto kill" } }
    }

    @Test
    fun theFailSafeKeyUpLeavesNoneOfItsTimersRunning() {
        AppTestSupport.channelPageAfterSignIn(server.config(), "hank01", "secret99", "dispatch")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Svc.instance!!.onStartCommand(Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)), 0, 2)
        // The down arms the fail-safe: a one-shot at the timeout and a 10 s repeat.
        assertTrue(AppTestSupport.waitFor { failSafeTimers().size == 2 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125))
        assertTrue(ShadowLog.getLogs().any { "simulating key up" in it.msg })
        // Once the key up is simulated, neither of them stays with the power manager.
        assertEquals(listOf<String?>(), failSafeTimers())
    }
}
