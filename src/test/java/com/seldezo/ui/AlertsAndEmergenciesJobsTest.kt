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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A channel's alert and a work channel's emergencies (#73), signed in on the sign-in screen at the
 * local server, with a second member on a pipe of its own.
 */
@RunWith(AppTestRunner::class)
class AlertsAndEmergenciesJobsTest {
    private val memberKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"owen01":{"name":"owen01","password":"secret99","contacts":[],"channels":["crew"]},
            "mia001":{"name":"mia001","password":"secret99","contacts":[],"channels":["crew"],"public_key":"${memberKeys.publicKey.serialize()}"}},
            "channels":{"crew":{"name":"crew","owner":"owen01","members":["owen01","mia001"]}}}""")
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
        pipe.getOutputStream().write(j0_2.K(false, JSONObject().put("command", "subscribe").put("did", name).toString().toByteArray(),
            name, null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, memberKeys))
        AppTestSupport.readPipe(pipe, memberKeys, received, false)
    }

    @Test
    fun aChannelsOwnerSendsAnAlertFromTheAlertRowOfItsMenu() {
        val received = java.util.concurrent.CopyOnWriteArrayList<PacketParser>()
        val member = pipe("mia001", received)
        signIn("owen01", "crew")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.tabsController!!
        home.selectTab(RecentTabs.CHANNELS)
        AppTestSupport.idle()
        val tab = home.currentScreen() as ChannelsTab
        val list = tab.listView!!
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).first { textsOf(list.getChildAt(it)).contains("crew") }
        list.onItemLongClickListener!!.onItemLongClick(list, list.getChildAt(row), row, list.adapter.getItemId(row))
        AppTestSupport.idle()
        val rows = tab.listState!!.findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        (0 until rows.childCount).map(rows::getChildAt).first { textsOf(it).contains(AppServices.languageManager.getString("menu_alert")) }.performClick()
        AppTestSupport.idle()
        // The Alert row opens the alert screen of the channel, whose Send sends it to the channel's members.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(SendAlertActivity::class.java.name, opened?.component?.className)
        val screen = Robolectric.buildActivity(SendAlertActivity::class.java, opened).setup().get()
        screen.findViewById<EditText>(ViewIds.data).setText("Meet at dock 3")
        shadowOf(screen).clickMenuItem(ViewIds.menu_send)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { screen.isFinishing })
        // The member gets it from the owner (sealed with the channel's key, which the pipe does not hold).
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { received.any { it.username == "owen01" } })
        member.close()
    }
}
