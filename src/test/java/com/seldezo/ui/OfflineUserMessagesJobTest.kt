package com.seldezo.ui

import android.content.Intent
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
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * A held Alert and a typed text on the page of Bob, who went offline after Alice's sign-in from the
 * launcher: once Bob is back on his pipe, both reach him, and her page keeps their rows.
 * What she deletes from the page before he comes back (Edit, a finger on each row, Delete) does not reach him.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class OfflineUserMessagesJobTest {
    private val bobKeys = t7.CryptoImpl().generateKeys()
    private val dataFile = File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for ((name, contact) in listOf("alice1" to "bob01", "bob01" to "alice1")) accounts.put(name, JSONObject().put("name", name)
            .put("password", "secret99").put("contacts", JSONArray().put(contact)).put("channels", JSONArray()).put("requests", JSONArray()))
        accounts.getJSONObject("bob01").put("public_key", bobKeys.publicKey.serialize())
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject()).toString())
    }
    private val server = LocalServer(dataFile).start()
    private val pipes = ArrayList<Socket>()
    private val received = CopyOnWriteArrayList<PacketParser>()

    @After
    fun tearDown() {
        pipes.forEach(Socket::close)
        server.close()
        dataFile.delete()
    }

    private fun bobContact() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("bob01")

    /** Bob signs in on a pipe of his own. */
    private fun bobOnline() = Socket("127.0.0.1", server.snPort).also { pipe ->
        pipes.add(pipe)
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, bobKeys))
    }

    private fun received(command: String) = received.count { JSONObject(it.tag!!).optString("command") == command }

    private fun rows(page: MainActivity) = AppTestSupport.views(page.window.decorView)
        .filter { it.isShown && it is TextView && it !is EditText }.map { (it as TextView).text.toString() }.toList()

    /** Alice signs in from the launcher while Bob is online; once he has left, her page of his. */
    private fun bobsPageOnceHeIsOffline(): MainActivity {
        val first = bobOnline()
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && bobContact()?.status == 2
        })
        first.close()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { bobContact()?.status == 0 })
        val page = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "bob01")).setup().visible().get()
        AppTestSupport.idle()
        AppTestSupport.tap(page.findViewById(ViewIds.details_button_alert)!!, 1000)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "Alert" in rows(page) })
        return page
    }

    /** [text] typed in the page's field and sent; its row shows. */
    private fun send(page: MainActivity, text: String) {
        val edit = page.findViewById<EditText>(ViewIds.textingEditText)!!
        AppTestSupport.tap(edit)
        AppTestSupport.type(edit, text)
        // The page takes the typed text into its input state before Send reads it.
        AppTestSupport.advance()
        AppTestSupport.tap(page.findViewById(ViewIds.textingSendButton)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(page).any { it.startsWith(text) } })
    }

    /** A finger on the centre of the history row that reads [text], once a drag of the list shows its centre, until its check shows. */
    private fun tapRow(page: MainActivity, text: String) {
        val list = page.findViewById<android.widget.ListView>(ViewIds.details_history_list)!!
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        fun row() = (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { row -> AppTestSupport.views(row).any { it is TextView && it.text.startsWith(text) } }
        var down = true
        repeat(8) {
            val row = row()
            // A finger lands at the row's centre, so the row needs its centre inside the list, not all of it.
            if (row != null && (row.top + row.bottom) / 2 in 0..list.height) {
                AppTestSupport.tap(row)
                // The tick follows once the list has bound the row again, which a loaded machine takes longer for.
                if (AppTestSupport.waitFor(AppTestSupport::advance) { row()?.findViewById<android.widget.CheckBox>(ViewIds.check)?.isChecked == true }) return
            } else {
                // Older rows lie above: a finger down the list brings them in, one up the list the newer ones. The alert's row
                // does not always stand above the texts sent after it, so a row not in sight is looked for above, then below.
                if (row == null && !list.canScrollVertically(-1)) down = false
                if (row == null && !list.canScrollVertically(1)) down = true
                if (row?.let { it.top < 0 } ?: down) AppTestSupport.drag(list, at[1] + 5f, at[1] + list.height - 5f)
                else AppTestSupport.drag(list, at[1] + list.height - 5f, at[1] + 5f)
                // The list comes to rest before the finger touches it again: a touch on a moving list only stops it.
                repeat(10) { AppTestSupport.advance() }
            }
        }
        throw AssertionError("no check on the row of $text")
    }

    @Test
    fun anAlertAndATextToAnOfflineUserReachHimWhenHeComesOnline() {
        val page = bobsPageOnceHeIsOffline()
        send(page, "hello bob")
        // Bob comes back: the held back alert and text reach him, and both rows stay.
        AppTestSupport.readPipe(bobOnline(), bobKeys, received)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { received("alert") == 1 && received("text_message") == 1 })
        AppTestSupport.advance()
        assertTrue("Alert" in rows(page) && rows(page).any { it.startsWith("hello bob") })
    }

    @Test
    fun anAlertAndATextDeletedInEditModeAreNotSentWhenTheUserComesOnline() {
        val page = bobsPageOnceHeIsOffline()
        send(page, "drop this")
        send(page, "keep this")
        // Edit, a finger on the alert's row and on the first text's, Delete: both rows leave the page.
        AppTestSupport.tap(page.findViewById(ViewIds.details_history_edit)!!)
        AppTestSupport.advance()
        tapRow(page, "Alert")
        tapRow(page, "drop this")
        AppTestSupport.tap(page.findViewById(ViewIds.details_history_button_delete)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(page).none { it == "Alert" || it.startsWith("drop this") } })
        // Bob comes back: only the kept text reaches him.
        AppTestSupport.readPipe(bobOnline(), bobKeys, received)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { received("text_message") == 1 })
        repeat(20) { AppTestSupport.advance() }
        assertEquals(0, received("alert"))
        assertEquals(1, received("text_message"))
    }
}
