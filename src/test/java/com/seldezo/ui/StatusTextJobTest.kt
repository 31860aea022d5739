/*
 * Runs a local server from a temporary JSON data file in which alice1 and bob01 list each other as
 * contacts and only Bob's record holds a public key. Bob talks over a raw socket: send writes
 * request packets built with his keys and a rising sequence number, and readPipe collects what the
 * socket hears into received, which alicesText searches. Alice signs in through the app, her text
 * is set through the main menu's Compose row and two dialogs, and Bob's own update is then checked
 * on her Users tab. Bob must subscribe and be heard from before Alice's sign-in, and the config
 * must be locked before the service starts.
 */
package com.seldezo.ui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.account3.AccountManager2
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import com.seldezo.ui.mainmenu.MainMenuActivity
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The status text: Alice sets hers in the main menu's message editor, and Bob, a client on his
 * own pipe (as in LocationsAndPicturesJobTest), hears it with her status; his own reaches her Users tab.
 */
@RunWith(AppTestRunner::class)
class StatusTextJobTest {
    /**
     * Bob's key pair: the public half goes into his account record, and the whole pair goes to
     * every packet send writes and to readPipe.
     */
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
            .put("alice1", JSONObject().put("name", "alice1").put("password", "secret99").put("contacts", JSONArray().put("bob01")))
            .put("bob01", JSONObject().put("name", "bob01").put("password", "secret99").put("contacts", JSONArray().put("alice1"))
                .put("public_key", bobKeys.publicKey.serialize()))
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).toString())
    }
    /**
     * The server starts as the field is set, and the socket below connects to its snPort, so this
     * field must stay above it.
     */
    private val server = LocalServer(dataFile).start()
    private val bob = Socket("127.0.0.1", server.snPort)
    /**
     * A copy-on-write list, so that alicesText can iterate it while it is appended to.
     */
    private val received = CopyOnWriteArrayList<PacketParser>()
    /**
     * The next packet's number; starting at 1, the first send uses ids "c1" and "r1" and leaves 2
     * here.
     */
    private var sequence = 1

    @After
    fun tearDown() {
        // The socket is closed before the server, and the data file is deleted last.
        bob.close()
        server.close()
        dataFile.delete()
    }

    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    /**
     * Null while bob01 is not yet in the current account's contacts.
     */
    private fun bobContact() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("bob01")

    /** The status_message of the last status of Alice that Bob's pipe heard. */
    private fun alicesText() = received.mapNotNull { runCatching { JSONObject(it.tag!!) }.getOrNull() }
        .lastOrNull { it.optString("command") == "status" && it.optString("username") == "alice1" }?.optString("status_message")

    private fun send(json: JSONObject) {
        val n = sequence++
        bob.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), "bob01", null, null, true, null, null, "c$n", 0, null, "r$n",
            null, null, false, false, null, bobKeys))
    }


    @Test
    fun aStatusTextSetByOneAccountReachesTheOtherAsItsStatusText() {
        // The subscribe is Bob's first packet, so it goes out before the pipe is read.
        send(JSONObject().put("command", "subscribe").put("did", "bob"))
        AppTestSupport.readPipe(bob, bobKeys, received)
        // The first packet heard shows that Bob's pipe is live before Alice signs in.
        assertTrue(AppTestSupport.waitFor { received.isNotEmpty() })
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        // Any status of Alice heard by Bob counts here; the exact text is checked only after the
        // editor's OK.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && bobContact()?.getLocation() != null && alicesText() != null })
        // Alice's: the main menu's status row opens the status picker, whose Change status button opens the
        // message editor (prefilled, Cancel and OK); her text, typed and sent with OK, reaches Bob with her status.
        val menu = Robolectric.buildActivity(MainMenuActivity::class.java).setup().get()
        val title = AppServices.languageManager.getString("menu_change_status")
        // Walks the window's views one level at a time, ending when a level has no children, then
        // picks the first Compose semantics node whose text equals the title and that has a click
        // action. As a lambda, it searches again on each call.
        val row = { generateSequence(listOf<View>(menu.window.decorView)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<androidx.compose.ui.platform.ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true && SemanticsActions.OnClick in node.config } }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row() != null })
        // Runs the node's click action directly instead of a touch.
        row()!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The editor is found by identity: until it opens, the latest dialog is still the picker.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ShadowDialog.getLatestDialog() !== picker && ShadowDialog.getLatestDialog()?.isShowing == true })
        val editor = ShadowDialog.getLatestDialog() as AlertDialog
        editor.findViewById<EditText>(ViewIds.edit)!!.setText("On the road")
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the last status of Alice that Bob heard must carry the new text.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alicesText() == "On the road" })
        // Bob's: his status update, busy with his text, reaches Alice's Users tab, where his row shows the text.
        send(JSONObject().put("command", "status_update").put("status", "busy").put("status_message", "At the depot"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tabsController!!.selectTab(RecentTabs.USERS)
        val list = main.tabsController!!.currentScreen()!!.listView!!
        // The text must be in a TextView of the list that is also shown, not just present in the
        // view tree.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.views(list).any { (it as? TextView)?.text?.toString() == "At the depot" && it.isShown } })
    }
}
