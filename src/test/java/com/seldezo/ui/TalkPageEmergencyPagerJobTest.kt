package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.net.PacketParser
import app.resources.ViewIds
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The talk page's emergency pager: Wade, on a work account whose emergency channel
 * is Flare, has the crew channel's page open from the launcher's sign-in while Mia and Nora, each
 * on a pipe of their own, start emergencies on Flare. Text is measured as a display does, so that
 * the emergency countdown's Send has room.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TalkPageEmergencyPagerJobTest {
    private val memberKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val member = """"password":"secret99","channels":["Flare"],"public_key":"${memberKeys.publicKey.serialize()}","work":{"network":"acme"}"""
        writeText("""{"accounts":{"mia001":{"name":"mia001",$member},"nora01":{"name":"nora01",$member},
            "wade01":{"name":"wade01","password":"secret99","channels":["Flare","crew"],"work":{"network":"acme","settings":{"emergencyButtonChannelName":"Flare"}}}},
            "channels":{"flare":{"name":"Flare","owner":"mia001","members":["wade01","mia001","nora01"]},"crew":{"name":"crew","owner":"wade01","members":["wade01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /** [name] signed in on a pipe of its own. */
    private fun pipe(name: String): Socket = Socket("127.0.0.1", server.snPort).also {
        send(it, name, JSONObject().put("command", "subscribe").put("did", name), "1")
        AppTestSupport.readPipe(it, memberKeys, java.util.concurrent.CopyOnWriteArrayList<PacketParser>())
    }

    private fun send(pipe: Socket, name: String, json: JSONObject, id: String) = pipe.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(),
        name, null, null, true, null, null, "c$id", 0, null, "r$id", null, null, false, false, null, memberKeys))

    /** The pipe's user [name] sends [command] (its start or end) of the emergency [id] on Flare. */
    private fun emergency(pipe: Socket, name: String, command: String, id: String) =
        send(pipe, name, JSONObject().put("command", command).put("to", "Flare").put("emergency_id", id), "2")

    /** The name of the pager's page that shows on the screen; null while none does. */
    private fun shownPage(pager: ViewPager): String? = AppTestSupport.views(pager).filterIsInstance<MultipleEmergencyView>()
        .firstOrNull { it.getGlobalVisibleRect(Rect()) }?.findViewById<TextViewEx>(app.resources.R.id.nameText)?.text?.toString()

    @Test
    fun thePagerShowsAPageForEachLiveEmergencyWhoseArrowsStepItAndWhoseTouchOpensItsChannel() {
        HttpService.route("127.0.0.1:${server.httpPort}")
        val mia = pipe("mia001")
        val nora = pipe("nora01")
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "wade01", "secret99", "crew")
        val talk = main.talkScreen!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.currentPage() === talk && talk.contact?.name == "crew" })
        val pager = talk.emergencyPager
        val (previous, next) = main.findViewById<View>(ViewIds.previous_emergency_button)!! to main.findViewById<View>(ViewIds.next_emergency_button)!!
        val handler = app.ui.AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (handler.getContact() as? app.channel.Channel)?.getAddresses()?.isNotEmpty() == true })
        emergency(mia, "mia001", "emergency_start", "em-1")
        emergency(nora, "nora01", "emergency_start", "em-2")
        // Once both have come, Wade opens crew's page again from the channels tab (the first emergency may have opened Flare's).
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { handler.emergencyAlerts.size == 2 })
        AppTestSupport.back(main)
        AppTestSupport.tapChannel(main, "crew")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.currentPage() === talk && talk.contact?.name == "crew" })
        // A page for each, the first shown; only the next arrow offers a step.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shownPage(pager) == "mia001 (1 of 2)" && next.isShown })
        assertFalse(previous.isShown)
        AppTestSupport.tap(next)
        // Robolectric draws no frames: the window is drawn as a display does, so that the pager's scroll runs.
        val frame = Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888)
        val frames = { AppTestSupport.advance(); main.window.decorView.draw(Canvas(frame)) }
        assertTrue(AppTestSupport.waitFor(frames) { shownPage(pager) == "nora01 (2 of 2)" && previous.isShown && !next.isShown })
        // Nora's emergency is not Wade's own: a touch on its page opens its channel.
        AppTestSupport.tap(AppTestSupport.views(pager).filterIsInstance<MultipleEmergencyView>().first { it.getGlobalVisibleRect(Rect()) })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { talk.contact?.name == "Flare" })
        // Once Mia's ends, Nora's page alone stays, and neither arrow shows.
        emergency(mia, "mia001", "emergency_end", "em-1")
        assertTrue(AppTestSupport.waitFor(frames) { shownPage(pager) == "nora01" })
        assertFalse(previous.isShown || next.isShown)
        mia.close()
        nora.close()
    }

    @Test
    fun aTouchOnOnesOwnEmergencysPageOffersItsEnd() {
        HttpService.route("127.0.0.1:${server.httpPort}")
        val mia = pipe("mia001")
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "wade01", "secret99", "crew")
        val talk = main.talkScreen!!
        val handler = app.ui.AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (handler.getContact() as? app.channel.Channel)?.getAddresses()?.isNotEmpty() == true })
        // Wade holds the page's emergency button and sends his own emergency from its countdown; Mia starts hers.
        val button = talk.rootView.findViewById<View>(ViewIds.send_emergency_portrait)!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { button.isShown })
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val touch = { action: Int -> button.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, if (action == android.view.MotionEvent.ACTION_UP) 100 else 0,
            action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0)) }
        touch(android.view.MotionEvent.ACTION_DOWN)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(ViewIds.sendButton) != null })
        touch(android.view.MotionEvent.ACTION_UP)
        AppTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.sendButton)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { handler.getCurrentEmergencyId() != null && talk.contact?.name == "Flare" })
        emergency(mia, "mia001", "emergency_start", "em-1")
        val pager = main.talkScreen!!.emergencyPager
        val frame = Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888)
        val frames = { AppTestSupport.advance(); main.window.decorView.draw(Canvas(frame)) }
        assertTrue(AppTestSupport.waitFor(frames) { shownPage(pager) == "You (1 of 2)" })
        // His own page offers the emergency's end; confirmed, only Mia's page stays.
        AppTestSupport.tap(AppTestSupport.views(pager).filterIsInstance<MultipleEmergencyView>().first { it.getGlobalVisibleRect(Rect()) })
        AppTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.emergency_cancel_positive_text)!!)
        assertTrue(AppTestSupport.waitFor(frames) { handler.getCurrentEmergencyId() == null && shownPage(pager) == "mia001" })
        mia.close()
    }
}
