package com.seldezo.ui

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.account3.AccountManager2
import app.history3.MessageStore
import app.net.PacketParser
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * An ad-hoc group for its members and later: Alice signs in from the launcher at the local
 * server; Bob, her contact, is a client on his own pipe (as in VoiceTalkJobTest), whose packets are
 * read with the client's PacketParser.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AdhocGroupJobsTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json")
    private lateinit var server: LocalServer
    private lateinit var bob: Socket
    private val received = CopyOnWriteArrayList<PacketParser>()
    private var sent = 0

    @After
    fun tearDown() {
        bob.close()
        server.close()
        dataFile.delete()
    }

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun commands() = received.filter { it.contentType == 0 }.map { JSONObject(it.tag!!) }

    private fun texts(view: View): List<String> = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().map { it.text.toString() }.toList()

    /** Bob sends [json] from his pipe: to the server, or to the location [to]; [route] "m" opens a voice message. */
    private fun bobSends(json: JSONObject, to: String? = null, route: String? = null) = bob.getOutputStream().write(j0_2.requestPacket(false, json.toString().toByteArray(), "bob01",
        to, null, true, null, null, "c${++sent}", 0, null, "r$sent", null, null, to != null, false, route, bobKeys))

    /**
     * Alice (with the ad-hoc [conversations] that her account keeps at the server) and Bob are each
     * other's contacts; Bob is online and Alice signs in from the launcher. Gives her main screen on
     * its Recents tab.
     */
    private fun signIn(conversations: JSONArray = JSONArray()): MainActivity {
        val accounts = JSONObject()
        for ((name, contact) in listOf("alice1" to "bob01", "bob01" to "alice1")) accounts.put(name, JSONObject().put("name", name).put("password", "secret99")
            .put("contacts", JSONArray().put(contact)).put("channels", JSONArray()).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        accounts.getJSONObject("alice1").put("conversations", conversations)
        dataFile.writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).toString())
        server = LocalServer(dataFile).start()
        bob = Socket("127.0.0.1", server.snPort)
        bobSends(JSONObject().put("command", "subscribe").put("did", "bob"))
        AppTestSupport.readPipe(bob, bobKeys, received, jsonOnly = false)
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && contacts().findUserByName("bob01")?.status == 2 })
        val main = Robolectric.buildActivity(MainActivity::class.java, generateSequence { Shadows.shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().get()
        main.tabsController!!.selectTab(RecentTabs.RECENT)
        AppTestSupport.idle()
        return main
    }

    /** The Recents tab's row that names Bob, once it shows. */
    private fun bobsRecentsRow(main: MainActivity): View {
        val list = main.tabsController!!.screens.first { it.type == RecentTabs.RECENT }.listView!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (0 until list.childCount).any { "bob01" in texts(list.getChildAt(it)) } })
        return (0 until list.childCount).map(list::getChildAt).first { "bob01" in texts(it) }
    }

    @Test
    fun aGroupThatBobMakesShowsOnAlicesRecentsAndHisTalkToItPlaysThereUnderIt() {
        val main = signIn()
        bobSends(JSONObject().put("command", "create_conversation").put("users", JSONArray().put("alice1")))
        // Alice's app takes the invitation in: the group of the two is hers, online, and her Recents tab shows it.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().getAdhocs().singleOrNull()?.isAvailable() == true })
        val group = contacts().getAdhocs().single()
        assertEquals(listOf("bob01", "alice1"), group.getUsers())
        bobsRecentsRow(main)
        // Bob talks to the group at its location (from its status): the talk plays on Alice's speaker and is kept under the group.
        val location = commands().last { it.optString("name") == group.name && it.has("location") }.getJSONArray("location").getString(0)
        val played = AtomicInteger()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> played.addAndGet(data.size) }
        val encoder = OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP)
        val tone = ShortArray(960) { (8000 * Math.sin(it * 0.35)).toInt().toShort() }
        val audio = List(20) { ByteArray(1275).let { out -> out.copyOf(encoder.encode(tone, 0, tone.size, out, 0, out.size)) } }
        val id = 4242
        bobSends(JSONObject().put("command", "message").put("message_id", "$id").put("to", group.name).put("codec", "opus").put("duration", 60), location, "m")
        // A voice packet: its size, the message id and its index (little endian), then the sound.
        for ((index, packet) in audio.withIndex()) bob.getOutputStream().write(byteArrayOf(packet.size.toByte(), (packet.size shr 8).toByte(),
            id.toByte(), (id shr 8).toByte(), 0, 0, index.toByte(), (index shr 8).toByte()) + packet)
        bobSends(JSONObject().put("command", "message_end").put("message_id", id).put("size", audio.size), location)
        val store = AppTestSupport.component.messageStoreProvider.get() as MessageStore
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            played.get() >= audio.size * tone.size * 2 && store.loadMessages(group, 10, null, null, 1, null, null)!!.items.any { it.getType() == 1 && it.isIncoming() }
        })
    }

    @Test
    fun aGroupThatAliceMadeComesBackWithHerSignInOnAFreshAppAndAHeldTalkToItReachesBob() {
        val made = JSONObject().put("id", "c7001").put("name", "").put("users", JSONArray().put("alice1").put("bob01")).put("created", System.currentTimeMillis() / 1000 - 3600)
        val main = signIn(JSONArray().put(made))
        // The group shows on her Recents tab; a tap on its row opens its talk page once it is online.
        AppTestSupport.tap(bobsRecentsRow(main))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.currentPage() === main.talkScreen && main.talkScreen!!.contact?.name == "c7001" && main.talkScreen!!.contact!!.isAvailable() })
        // A finger held on its talk button while the microphone hears a tone talks to the group: the talk reaches Bob.
        var phase = 0.0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * Math.sin(phase)).toInt().toShort().also { phase += 0.35 }
                return sizeInShorts
            }
        })
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val button = main.talkScreen!!.talkButton
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        fun touch(action: Int) = android.os.SystemClock.uptimeMillis().let { now ->
            button.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0))
        }
        touch(MotionEvent.ACTION_DOWN)
        val held = System.currentTimeMillis() + 1500
        AppTestSupport.waitFor(AppTestSupport::advance) { System.currentTimeMillis() >= held }
        touch(MotionEvent.ACTION_UP)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { commands().any { it.optString("command") == "message_end" } })
        assertEquals("c7001", commands().single { it.optString("command") == "message" }.getString("to"))
    }

    /** The group that Alice made with Bob an hour ago, which her account keeps at the server. */
    private fun made() = JSONObject().put("id", "c7001").put("name", "").put("users", JSONArray().put("alice1").put("bob01"))
        .put("created", System.currentTimeMillis() / 1000 - 3600)

    /** A tap on the group's row on her Recents tab opens its page, once it is online. */
    private fun groupPage(main: MainActivity) {
        AppTestSupport.tap(bobsRecentsRow(main))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.currentPage() === main.talkScreen && main.talkScreen!!.contact?.name == "c7001" && main.talkScreen!!.contact!!.isAvailable() })
        AppTestSupport.idle()
    }

    /** More on the page opens the group's menu: its rows by their texts. */
    private fun more(main: MainActivity): Map<String, View> {
        AppTestSupport.tap(main.findViewById<View>(app.resources.ViewIds.details_button_options)!!)
        val rows = (ShadowDialog.getLatestDialog() as BottomSheetListDialog).findViewById<android.view.ViewGroup>(app.resources.ViewIds.bottomSheetDialogItemsContainer)!!
        return (0 until rows.childCount).map(rows::getChildAt).associateBy { texts(it).filter(String::isNotEmpty).joinToString(" ") }
    }

    private fun string(key: String) = AppServices.languageManager.getString(key)

    @Test
    fun leaveGroupInTheMenuOfAGroupSheIsOffTakesHerOutOfItAtTheServerAndOffHerLists() {
        val main = signIn(JSONArray().put(made()))
        groupPage(main)
        // While she is on the group its menu offers no Leave group; Disconnect takes her off it, and then it does.
        assertEquals(listOf("details_menu_add_users", "details_menu_disconnect", "translations_menu_disable", "menu_delete_all_messages").map(::string), more(main).keys.toList())
        AppTestSupport.tap(more(main).getValue(string("details_menu_disconnect")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen!!.contact!!.status == 0 })
        assertEquals(listOf("details_menu_add_users", "menu_leave_adhoc", "menu_delete_all_messages").map(::string), more(main).keys.toList())
        AppTestSupport.tap(more(main).getValue(string("menu_leave_adhoc")))
        // The server keeps Bob alone in the group and tells him that she left; her account holds the group no more.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().getAdhocs().isEmpty() })
        assertTrue(commands().any { it.optString("command") == "conversation_update" && it.optJSONArray("users_left")?.toString() == "[\"alice1\"]" })
        val kept = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("conversations").getJSONObject(0)
        assertEquals("[\"bob01\"]", kept.getJSONArray("users").toString())
        // Back on her main screen, her Recents tab lists the group no more.
        AppTestSupport.back(main)
        val list = main.tabsController!!.screens.first { it.type == RecentTabs.RECENT }.listView!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (0 until list.childCount).none { "bob01" in texts(list.getChildAt(it)) } })
    }

    @Test
    fun aTouchOnTheGroupsTitleRenamesItAtTheServerForBobAndInHerHistory() {
        val main = signIn(JSONArray().put(made()))
        groupPage(main)
        val title = main.findViewById<View>(app.resources.ViewIds.actionbar_header)!!
        AppTestSupport.tap(title)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val field = AppTestSupport.views(dialog.window!!.decorView).filterIsInstance<EditText>().single()
        assertEquals("bob01", field.text.toString())
        // Her name is too long: the field keeps its first 64 characters, which OK sends.
        val name = "Night shift " + "crew ".repeat(14)
        AppTestSupport.type(field, name)
        AppTestSupport.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            commands().any { it.optString("command") == "conversation_update" && it.optString("conversation_name") == name.take(64) && it.optString("renamed_by") == "alice1" } })
        // The page's title shows the new name, and its history that she renamed it.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { name.take(64) in texts(title) && "You renamed it to ${name.take(64)}" in texts(main.window.decorView) })
        // She empties the name (End, then a Delete a character) and OK resets it: the history reads a reset.
        AppTestSupport.tap(title)
        val again = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val emptied = AppTestSupport.views(again.window!!.decorView).filterIsInstance<EditText>().single()
        for (key in listOf(KeyEvent.KEYCODE_MOVE_END) + List(emptied.text.length) { KeyEvent.KEYCODE_DEL }) for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) emptied.rootView.dispatchKeyEvent(KeyEvent(action, key))
        AppTestSupport.tap(again.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "You reset the name" in texts(main.window.decorView) })
    }

    @Test
    fun bobsRenameOfTheGroupShowsOnItsPageForAliceAndInHerHistory() {
        val main = signIn(JSONArray().put(made()))
        groupPage(main)
        // Bob renames the group at the server, which passes it on to her: her page's title and history show it.
        bobSends(JSONObject().put("command", "rename_conversation").put("id", "c7001").put("conversation_name", "Night crew"))
        val title = main.findViewById<View>(app.resources.ViewIds.actionbar_header)!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            "Night crew" in texts(title) && texts(main.window.decorView).any { "Night crew" in it && "bob01" in it } })
    }

    @Test
    fun bobsLeaveOfTheGroupLeavesHerAloneInItsCount() {
        val main = signIn(JSONArray().put(made()))
        groupPage(main)
        // Bob leaves the group at the server, which tells her app: the group she is on counts one user, her.
        val group = main.talkScreen!!.contact as app.contacts.Adhoc
        assertEquals(2, group.getUserCount())
        bobSends(JSONObject().put("command", "leave_conversation").put("id", "c7001"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { group.getUserCount() == 1 })
        // Her history reads his leave.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "bob01 left" in texts(main.window.decorView) })
    }

    @Test
    fun aTouchOnBobsTitleNamesHimBobbyOnHisPageAndOnHerUsersTab() {
        val main = signIn()
        fun usersRow(name: String): View? {
            main.tabsController!!.selectTab(RecentTabs.USERS)
            repeat(5) { AppTestSupport.advance() }
            val list = main.tabsController!!.currentScreen()!!.listView!!
            return (0 until list.childCount).map(list::getChildAt).firstOrNull { name in texts(it) }
        }
        AppTestSupport.tap(usersRow("bob01")!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen?.contact?.name == "bob01" })
        AppTestSupport.idle()
        val title = main.findViewById<View>(app.resources.ViewIds.actionbar_header)!!
        AppTestSupport.tap(title)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val field = AppTestSupport.views(dialog.window!!.decorView).filterIsInstance<EditText>().single()
        assertEquals("bob01", field.text.toString())
        AppTestSupport.type(field, "Bobby")
        AppTestSupport.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // His page's title shows the name she gave him, and so does her Users tab.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "Bobby" in texts(title) })
        AppTestSupport.back(main)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { usersRow("Bobby") != null })
    }
}
