package com.seldezo.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account3.AccountManager2
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A channel's alert and a work channel's emergencies, signed in on the sign-in screen at the
 * local server, with a second member on a pipe of its own; the screens are drawn as on a device, so
 * that a dialog's buttons are as wide as their words and a tap at a button's centre lands on it.
 */
@RunWith(AppTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AlertsAndEmergenciesJobsTest {
    private val memberKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"owen01":{"name":"owen01","password":"secret99","contacts":[],"channels":["crew"]},
            "mia001":{"name":"mia001","password":"secret99","contacts":[],"channels":["crew","Flare"],"public_key":"${memberKeys.publicKey.serialize()}","work":{"network":"acme"}},
            "wade01":{"name":"wade01","password":"secret99","channels":["Flare"],"work":{"network":"acme","settings":{"emergencyButtonChannelName":"Flare"}}}},
            "channels":{"crew":{"name":"crew","owner":"owen01","members":["owen01","mia001"]},"flare":{"name":"Flare","owner":"mia001","members":["wade01","mia001"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @Before
    fun setUp() {
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
    }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    /** Signs [name] in on the sign-in screen and waits until the channel [channel] is connected. */
    private fun signIn(name: String, channel: String) {
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen(name, "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel(channel)?.status == 2 })
    }

    /** Signs [name] in on a pipe of its own; what reaches it is added to [received]. */
    private fun pipe(name: String, received: MutableList<PacketParser>): Socket = Socket("127.0.0.1", server.snPort).also { pipe ->
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", name).toString().toByteArray(),
            name, null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, memberKeys))
        AppTestSupport.readPipe(pipe, memberKeys, received, false)
    }

    /** [view] and the views under it. */

    @Test
    fun aChannelsOwnerSendsAnAlertFromTheAttachSheetOfItsTalkPage() {
        val received = java.util.concurrent.CopyOnWriteArrayList<PacketParser>()
        val member = pipe("mia001", received)
        signIn("owen01", "crew")
        // The channel takes no locations; the attach button of its talk page still opens the sheet, whose Alert row opens the alert screen.
        val main = page(android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "crew").putExtra("com.seldezo.channel", true))
        AppTestSupport.idle()
        main.findViewById<View>(ViewIds.textingLeftActionButton)!!.performClick()
        AppTestSupport.idle()
        val sheet = AppTestSupport.views(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(sheet.none { it.tag === LocationMenuItem.INSTANCE })
        sheet.first { it.tag === SendAlertMenuItem.instance }.performClick()
        AppTestSupport.idle()
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first { it.component?.className == SendAlertActivity::class.java.name }
        val screen = Robolectric.buildActivity(SendAlertActivity::class.java, opened).setup().get()
        screen.findViewById<EditText>(ViewIds.data).setText("Meet at dock 3")
        // Its Send is the action bar's button.
        screen.findViewById<View>(ViewIds.menu_send)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.isFinishing })
        // The member gets it as the channel's, its author the owner.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            received.any { it.username == "crew" && runCatching { JSONObject(it.tag!!).optString("author") }.getOrNull() == "owen01" }
        })
        member.close()
    }

    /** The talk page that [intent] opens. */
    private fun page(intent: android.content.Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** The texts of the history rows on the talk page [main]. */
    private fun rows(main: MainActivity): List<String> {
        main.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)); layout(0, 0, 720, measuredHeight) }
        return textsOf(main.talkScreen!!.historyController.historyList!!)
    }

    /** The texts of the Recents tab's rows on the main screen. */
    private fun recents(): List<String> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tabsController!!.selectTab(RecentTabs.RECENT)
        AppTestSupport.idle()
        val list = main.tabsController!!.currentScreen()!!.listView!!
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).flatMap { textsOf(list.getChildAt(it)) }
    }

    /** Sends [json] from the pipe's user [name] to the server itself. */
    private fun send(pipe: Socket, name: String, json: JSONObject) = pipe.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(),
        name, null, null, true, null, null, "c2", 0, null, "r2", null, null, false, false, null, memberKeys))

    @Test
    fun theEmergencyScreenOpenedWithNoEmergencyBeingSentClosesAtOnce() {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SendEmergencyAlertActivity::class.java)
        val activity = Robolectric.buildActivity(SendEmergencyAlertActivity::class.java, intent).setup().get()
        assertFalse((AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler).isSending)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anotherMembersEmergencyStartedWhileSignedInShowsAndEndsWithRowsThatNameTheMember() {
        val member = pipe("mia001", java.util.concurrent.CopyOnWriteArrayList())
        signIn("wade01", "Flare")
        val emergency = AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
        // The account's emergency channel is known and reachable once the sign-in has set it up.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (emergency.getContact() as? app.channel.Channel)?.getAddresses()?.isNotEmpty() == true })
        val started = shadowOf(RuntimeEnvironment.getApplication())
        send(member, "mia001", JSONObject().put("command", "emergency_start").put("to", "Flare").put("emergency_id", "em-41"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { emergency.emergencyEntries.any { it.emergencyId == "em-41" } })
        // The app, not in view, opens the channel's talk page, whose history names the member and the channel.
        var talk: android.content.Intent? = null
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            talk = generateSequence { started.nextStartedActivity }.firstOrNull { it.getBooleanExtra("com.seldezo.openTalkScreen", false) } ?: talk
            talk != null
        })
        val page = page(talk!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "mia001 started an emergency" in rows(page) })
        // The Recents tab's row of the channel reads the start too.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "mia001 started an emergency" in recents() })
        send(member, "mia001", JSONObject().put("command", "emergency_end").put("to", "Flare").put("emergency_id", "em-41"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { emergency.emergencyEntries.isEmpty() })
        // The channel's talk page, opened again, shows the start and the end by the member, as the Recents tab's row does.
        val again = page(talk!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(again).containsAll(listOf("mia001 started an emergency", "mia001 ended the emergency")) })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "mia001 ended the emergency" in recents() })
        member.close()
    }

    @Test
    fun anEmergencyBegunBeforeTheSignInStaysUnderWayAfterItWithTheMainScreenOpenUntilTheMemberEndsIt() {
        val member = pipe("mia001", java.util.concurrent.CopyOnWriteArrayList())
        send(member, "mia001", JSONObject().put("command", "emergency_start").put("to", "Flare").put("emergency_id", "em-40"))
        assertTrue(AppTestSupport.waitFor { "em-40" in dataFile.readText() })
        // Wade signs in from the launcher, whose main screen stays open; the sign-in starts the service.
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInScreenFromTheLauncher()
        val main = MainActivity.getInstance()!!
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_username)!!.editText!!.setText("wade01")
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(ViewIds.login_password)!!.editText!!.setText("secret99")
        signin.findViewById<View>(ViewIds.login_signin)!!.performClick()
        // The sign-in's list of emergencies under way opens the channel's talk page, which shows Mia's, still under way.
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            main.currentPage() === main.talkScreen && main.talkScreen!!.contact?.name == "Flare" && "mia001 started an emergency" in rows(main) })
        val emergency = AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
        repeat(50) { Thread.sleep(20); AppTestSupport.advance() }
        assertTrue(emergency.emergencyEntries.any { it.emergencyId == "em-40" })
        assertFalse("mia001 ended the emergency" in rows(main))
        send(member, "mia001", JSONObject().put("command", "emergency_end").put("to", "Flare").put("emergency_id", "em-40"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { emergency.emergencyEntries.isEmpty() && "mia001 ended the emergency" in rows(main) })
        member.close()
    }

    @Test
    fun theChannelsOpenTalkPageShowsAnotherMembersEmergencyStartAndEndAsTheyArrive() {
        val member = pipe("mia001", java.util.concurrent.CopyOnWriteArrayList())
        signIn("wade01", "Flare")
        val page = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "Flare").putExtra("com.seldezo.channel", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, page).setup().get()
        send(member, "mia001", JSONObject().put("command", "emergency_start").put("to", "Flare").put("emergency_id", "em-42"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "mia001 started an emergency" in rows(main) })
        send(member, "mia001", JSONObject().put("command", "emergency_end").put("to", "Flare").put("emergency_id", "em-42"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "mia001 ended the emergency" in rows(main) })
        member.close()
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun theTalkPagesEmergencyButtonStartsTwoEmergenciesInARowThatTheOtherMemberReceivesAndThatEnd() {
        val received = java.util.concurrent.CopyOnWriteArrayList<PacketParser>()
        val member = pipe("mia001", received)
        fun commands() = received.filter { it.username == "Flare" }.mapNotNull { runCatching { JSONObject(it.tag!!) }.getOrNull() }
            .map { it.optString("command") to it.optString("emergency_id") }
        // Wade signs in from the launcher.
        AppTestSupport.bindOverlayService()
        AppTestSupport.signInFromTheLauncher("wade01", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && contacts().findChannel("Flare")?.status == 2 })
        val page = android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "Flare")
        val main = Robolectric.buildActivity(MainActivity::class.java, page).setup().visible().get()
        val button = main.talkScreen!!.rootView.findViewById<View>(ViewIds.send_emergency_portrait)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { button.visibility == View.VISIBLE })
        val emergency = AppServices.emergencyProvider.get() as app.emergency.EmergencyHandler
        // Tapped briefly, it only says to hold it: no countdown starts.
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(AppServices.languageManager.getString("emergency_button_click_toast"), main.popupReference?.get()?.contentView?.findViewById<TextView>(R.id.text)?.text?.toString())
        repeat(50) { Thread.sleep(20); AppTestSupport.advance() }
        assertFalse(emergency.isCountingDown)
        // Held, the button opens the emergency countdown, whose Send starts the emergency on the channel; a second one
        // starts and ends as the first.
        for (round in 1..2) {
            button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(ViewIds.sendButton) != null })
            button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
            AppTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.sendButton)!!)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { commands().count { it.first == "emergency_start" } == round })
            val id = commands().last { it.first == "emergency_start" }.second
            // While it is on, the page offers its end in place of the button; confirmed, the member learns of its end.
            val exit = main.talkScreen!!.exitEmergencyButton
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { exit.visibility == View.VISIBLE && exit.width > 0 && button.visibility == View.GONE })
            assertEquals(AppServices.languageManager.getString("emergency_cancel_positive_button_text"), (exit as TextView).text.toString())
            AppTestSupport.tap(exit)
            AppTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(ViewIds.emergency_cancel_positive_text)!!)
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ("emergency_end" to id) in commands() })
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { button.visibility == View.VISIBLE })
            // The page writes each end once: the server does not hand Wade's own end back to him.
            repeat(50) { Thread.sleep(20); AppTestSupport.advance() }
            assertEquals(round, rows(main).count { it == "You ended the emergency" })
        }
        // The hold's press does not start another countdown once the emergency is over.
        repeat(50) { Thread.sleep(20); AppTestSupport.advance() }
        assertFalse(emergency.isCountingDown)
        member.close()
    }
}
