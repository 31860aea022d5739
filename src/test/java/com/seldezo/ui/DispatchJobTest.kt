package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.widget.ListView
import app.account3.AccountManager2
import app.calls2.CallStatus
import app.channel.Channel
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A dispatcher, a work account whose data-file entry turns the dispatch feature on, signs in from
 * the launcher at the local server. Its data file marks "trucks" as a dispatch channel holding a
 * driver's pending call, "vans" as one holding two drivers' pending calls, and "news" as a plain
 * channel. The main screen's dispatch queue shows the
 * call; when another dispatcher takes and ends it, the server's call_taken and call_ended change the
 * channel's call state and the shown queue at once. The queue's Accept takes the call, whose panel
 * opens its dispatch call history and ends it; the history then lists the ended call. While the
 * call is taken, the dispatcher talks on the channel and the call's history lists the talk; there
 * the action button reads End call and ends the call, and a talk held on the talk button reaches the driver.
 */
@RunWith(AppTestRunner::class)
class DispatchJobTest {
    private val driverKeys = t7.CryptoImpl().generateKeys()
    /** The driver's call, which started a minute ago: a call's id is its start time. */
    private val callId = System.currentTimeMillis() - 60_000
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"disp01":{"name":"disp01","password":"secret99","contacts":[],"channels":["trucks","news","vans"],"requests":[],
            "work":{"network":"acme","features":["dispatch"]}},
            "disp02":{"name":"disp02","password":"secret99","contacts":[],"channels":["trucks"],"requests":[],"work":{"network":"acme","features":["dispatch"]}},
            "drive01":{"name":"drive01","password":"secret99","contacts":[],"channels":["trucks","vans"],"requests":[],"public_key":"${driverKeys.publicKey.serialize()}"},
            "drive02":{"name":"drive02","password":"secret99","contacts":[],"channels":["vans"],"requests":[]}},
            "channels":{"trucks":{"name":"trucks","owner":"drive01","members":["disp01","disp02","drive01"],"is_dispatch":1,
            "calls":[{"id":$callId,"status":"pending","user":"drive01"}]},"vans":{"name":"vans","owner":"drive01","members":["disp01","drive01","drive02"],"is_dispatch":1,
            "calls":[{"id":${callId + 1},"status":"pending","user":"drive01"},{"id":${callId + 2},"status":"pending","user":"drive02"}]},"news":{"name":"news","owner":"drive01","members":["disp01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    // The waits look the channel up each time: a lambda that captures it breaks the runner.
    private fun channel(name: String) = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent()
        .contactRepository.findChannel(name) as Channel?

    private fun call() = channel("trucks")?.getCallState()?.getCalls()?.singleOrNull()

    private fun serverCalls() = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("trucks").getJSONArray("calls")

    private fun textsOf(view: View): List<String> = when (view) {
        is android.widget.TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs the dispatcher in from the launcher and opens the main screen on the dispatch channel [name], as a tap on its row does. */
    internal fun openDispatchChannel(name: String = "trucks"): MainActivity {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        AppTestSupport.signInFromTheLauncher("disp01", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            call()?.getStatus() == CallStatus.PENDING && channel("news")?.status == 2 })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", name).putExtra("com.seldezo.channel", true)).setup().get()
        AppTestSupport.idle()
        return main
    }

    /** Sends [json] on the pipe as [user]'s, to [route] (a channel's location) when given, as the client frames it, signed with [keys] when given. */
    private fun send(pipe: Socket, user: String, json: JSONObject, route: String?, keys: app.crypto.CryptoKeys? = null) = pipe.getOutputStream().write(j0_2.requestPacket(false,
        json.toString().toByteArray(), user, route, null, true, null, null, "c${json.hashCode()}", 0, null, "r${json.hashCode()}", null, null, false, false, null, keys))

    /** A finger's [action] (down or up) at the centre of [button]. */
    private fun touch(button: View, action: Int) {
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val now = android.os.SystemClock.uptimeMillis()
        button.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0))
    }

    /** Signs the dispatcher in, takes the call with the queue's Accept and opens its history with the call panel's History. */
    private fun openCallHistory(): DispatchCallHistoryActivity {
        val main = openDispatchChannel()
        AppTestSupport.tap(main.findViewById(ViewIds.call_queue_accept_btn)!!)
        // The call turns ACTIVE on a network thread, which only then tells the screen: the panel shows a moment later.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            call()?.getStatus() == CallStatus.ACTIVE && main.findViewById<View>(ViewIds.view_history_button)?.isShown == true })
        AppTestSupport.idle()
        AppTestSupport.tap(main.findViewById(ViewIds.view_history_button)!!)
        return Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun theMainScreensDispatchQueueShowsTheServersCallAndRedrawsAtOnceWhenTheServerSaysItWasTakenAndEnded() {
        val main = openDispatchChannel()
        assertEquals(callId, call()!!.getId())
        val queue = main.findViewById<View>(ViewIds.dispatch_queue_root)!!
        assertEquals(View.VISIBLE, queue.visibility)
        assertTrue(textsOf(queue).toString(), textsOf(queue).contains("drive01"))
        // A channel that the server does not mark as a dispatch channel gets no call list.
        assertNull(channel("news")!!.getCallState())
        // Another dispatcher, on a pipe of its own, takes the call and then ends it at the server,
        // which tells the channel's members (call_taken, call_ended): the shown queue empties at once.
        Socket("127.0.0.1", server.snPort).use { pipe ->
            send(pipe, "disp02", JSONObject().put("command", "subscribe").put("did", "disp02"), null)
            val route = channel("trucks")!!.getTargetLocation().toString()
            send(pipe, "disp02", JSONObject().put("command", "take_call").put("id", callId), route)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { call()?.getStatus() == CallStatus.ACTIVE && call()?.getDisplayName() == "disp02" })
            AppTestSupport.idle()
            assertEquals(View.GONE, queue.visibility)
            send(pipe, "disp02", JSONObject().put("command", "end_call").put("id", callId).put("reason", "done"), route)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { call() == null })
        }
        assertEquals(0, serverCalls().length())
    }

    @Test
    fun theQueuesAcceptShowsTheCallsPanelWhoseHistoryListsTheCallOnceItsEndCallEndedIt() {
        val main = openDispatchChannel()
        // The dispatcher accepts the call in the queue: the server gives it to the dispatcher, and
        // the call's panel, naming the driver, takes the queue's place.
        main.findViewById<View>(ViewIds.call_queue_accept_btn)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            call()?.getStatus() == CallStatus.ACTIVE && main.findViewById<View>(ViewIds.dispatch_active_call_root)?.isShown == true })
        assertEquals("disp01", serverCalls().getJSONObject(0).getString("dispatcher"))
        AppTestSupport.idle()
        val panel = main.findViewById<View>(ViewIds.dispatch_active_call_root)!!
        assertTrue(textsOf(panel).toString(), textsOf(panel).contains("drive01"))
        assertEquals(View.INVISIBLE, main.findViewById<View>(ViewIds.dispatch_banner_frame)!!.visibility)
        // The panel's History opens the call's history.
        main.findViewById<View>(ViewIds.view_history_button)!!.performClick()
        AppTestSupport.idle()
        val historyPage = shadowOf(main).nextStartedActivity
        val history = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, historyPage).setup().get()
        assertFalse(history.isFinishing)
        // The panel's End call ends the call at the server; the panel goes and the history lists the call.
        main.findViewById<View>(ViewIds.call_end_button)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { call() == null })
        assertEquals(0, serverCalls().length())
        AppTestSupport.idle()
        assertNull(main.findViewById<View>(ViewIds.dispatch_active_call_root))
        val list = history.findViewById<ListView>(ViewIds.details_history_list)!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            (0 until list.childCount).any { row -> textsOf(list.getChildAt(row)).any { it.startsWith("Call started at") } } })
        // Opened again, the history shows the ended call as one row at the call's time (its start).
        val again = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, historyPage).setup().get()
        val rows = again.findViewById<ListView>(ViewIds.details_history_list)!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows.adapter != null && rows.adapter.count > 0 })
        again.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST)); layout(0, 0, 720, measuredHeight) }
        val calls = (0 until rows.childCount).flatMap { textsOf(rows.getChildAt(it)) }.filter { it.startsWith("Call") }
        assertEquals(listOf(HistoryViewUtils.formatCallText("history_call_started", callId, -1L, false, false).toString()), calls)
    }

    @Test
    fun aDispatcherWhoAcceptedTheCallTalksOnItsChannelForAsLongAsTheTalkButtonIsHeldAndTheCallsHistoryListsTheTalk() {
        Socket("127.0.0.1", server.snPort).use { pipe ->
            // The driver is online on a pipe of its own, which reads what reaches it.
            val received = CopyOnWriteArrayList<PacketParser>()
            send(pipe, "drive01", JSONObject().put("command", "subscribe").put("did", "drive01"), null, driverKeys)
            AppTestSupport.readPipe(pipe, driverKeys, received, jsonOnly = false)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
            val main = openDispatchChannel()
            AppTestSupport.tap(main.findViewById(ViewIds.call_queue_accept_btn)!!)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { call()?.getStatus() == CallStatus.ACTIVE })
            // The dispatcher talks twice on the call, holding the talk button: each time the app talks until the finger
            // lifts, and the talk reaches the driver.
            val voice = AppTestSupport.component.voiceControllerProvider.get() as app.messages.VoiceController
            val button = main.talkScreen!!.talkButton
            fun json(packet: PacketParser) = if (packet.contentType == 0) JSONObject(packet.tag!!) else null
            for (count in 1..2) {
                touch(button, android.view.MotionEvent.ACTION_DOWN)
                val end = System.currentTimeMillis() + 1500
                assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { System.currentTimeMillis() >= end })
                assertTrue(voice.isTalking())
                touch(button, android.view.MotionEvent.ACTION_UP)
                assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { received.count { json(it)?.optString("command") == "message_end" } == count })
            }
            for (talk in received.mapNotNull(::json).filter { it.optString("command") == "message" }) {
                assertEquals("trucks", talk.getString("to"))
                assertTrue(received.count { it.contentType == 1 && it.mediaId == talk.getString("message_id").toInt() } >= 5)
            }
            // The call panel's History lists the talk as the dispatcher's own.
            AppTestSupport.tap(main.findViewById(ViewIds.view_history_button)!!)
            val history = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
            val list = history.findViewById<ListView>(ViewIds.details_history_list)!!
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (0 until list.childCount).any { textsOf(list.getChildAt(it)).contains("You") } })
        }
    }

    @Test
    fun theCallHistorysActionButtonReadsEndCallDuringItsCallAndATouchEndsTheCallAtTheServer() {
        val button = openCallHistory().findViewById<android.widget.Button>(ViewIds.dispatch_action_button)!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { button.isEnabled && button.text.toString() == "End call" })
        AppTestSupport.tap(button)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { call() == null })
        assertEquals(0, serverCalls().length())
    }

    @Test
    fun aTalkHeldOnTheCallHistorysTalkButtonReachesTheDriverOnTheCallsChannel() {
        Socket("127.0.0.1", server.snPort).use { pipe ->
            val received = CopyOnWriteArrayList<PacketParser>()
            send(pipe, "drive01", JSONObject().put("command", "subscribe").put("did", "drive01"), null, driverKeys)
            AppTestSupport.readPipe(pipe, driverKeys, received, jsonOnly = false)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
            // The screen's talk button is the texting row's round button: held for 1.5 s, the app talks on the channel.
            val button = openCallHistory().findViewById<View>(ViewIds.textingPttButton)!!
            touch(button, android.view.MotionEvent.ACTION_DOWN)
            val end = System.currentTimeMillis() + 1500
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { System.currentTimeMillis() >= end })
            touch(button, android.view.MotionEvent.ACTION_UP)
            fun commands() = received.filter { it.contentType == 0 }.map { JSONObject(it.tag!!) }
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { commands().any { it.optString("command") == "message_end" } })
            val talk = commands().single { it.optString("command") == "message" }
            assertEquals("trucks", talk.getString("to"))
            assertTrue(received.count { it.contentType == 1 && it.mediaId == talk.getString("message_id").toInt() } >= 5)
        }
    }
}

/** The dispatch queue card on a phone's talk page (DispatchJobTest's set-up), drawn as on a device. */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class DispatchQueueOnAPhoneTest {
    private val dispatcher = DispatchJobTest()

    @After
    fun tearDown() = dispatcher.tearDown()

    /** Whether the image of [button] draws a word that reads on its shape: its opaque pixels hold two colours at least 3 to 1 apart. */
    private fun showsAWord(button: android.widget.ImageView): Boolean {
        val image = button.drawable ?: return false
        val bitmap = android.graphics.Bitmap.createBitmap(image.intrinsicWidth, image.intrinsicHeight, android.graphics.Bitmap.Config.ARGB_8888)
        val bounds = android.graphics.Rect(image.bounds)
        image.setBounds(0, 0, bitmap.width, bitmap.height)
        image.draw(android.graphics.Canvas(bitmap))
        image.bounds = bounds
        val shades = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            .filter { android.graphics.Color.alpha(it) == 255 }.map { android.graphics.Color.luminance(it) + 0.05f }
        return shades.isNotEmpty() && shades.max() / shades.min() >= 3
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun withTheQueueCardTheTalkPagesButtonRowsShowWholeAndTheQueuesPageButtonsTheirWords() {
        val main = dispatcher.openDispatchChannel("vans")
        val previous = main.findViewById<android.widget.ImageView>(ViewIds.dispatch_queue_prev)!!
        val next = main.findViewById<android.widget.ImageView>(ViewIds.dispatch_queue_next)!!
        // The card shows the first of the channel's two calls: its previous button is off, its next on.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { previous.isShown && !previous.isEnabled && next.isEnabled && main.talkScreen!!.talkButton.height > 0 })
        assertTrue(showsAWord(previous) && showsAWord(next))
        // Each shown button of the talk page's two rows lies whole within the scrolled band that holds them.
        val rows = listOf(ViewIds.details_button_alert, ViewIds.details_button_progress).map { main.findViewById<View>(it)!!.parent as android.view.ViewGroup }
        val band = android.graphics.Rect().also { (rows[0].parent.parent as View).getGlobalVisibleRect(it) }
        val buttons = rows.flatMap { row -> (0 until row.childCount).map(row::getChildAt) }.filter { it.isShown }
        assertTrue(buttons.size >= 5)
        for (button in buttons) {
            val at = IntArray(2).also(button::getLocationInWindow)
            assertTrue(band.contains(android.graphics.Rect(at[0], at[1], at[0] + button.width, at[1] + button.height)))
        }
    }
}
