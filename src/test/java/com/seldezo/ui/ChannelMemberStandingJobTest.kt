package com.seldezo.ui

import android.view.View
import app.net.PacketParser
import app.resources.ViewIds
import app.ui.AppServices
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob owns the protected channel news, in which Alice is an admin and Carol a trusted member who
 * is gagged, both online. On its talk page each one's sheet offers what undoes her standing at the
 * server; Remove admin turns into Add admin and back, Ungag into Gag, and a kicked Carol leaves the
 * users list at once. Dave, trusted, made a moderator is no longer trusted, as the app's
 * roles exclude each other, and Bob's own Mute user of him leaves the channel's gagged list alone.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelMemberStandingJobTest {
    private val keys = listOf("alice1", "carol1", "dave01").associateWith { t7.CryptoImpl().generateKeys() }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply { writeText("""{"accounts":{
        ${keys.entries.joinToString("") { (name, key) -> """"$name":{"name":"$name","password":"secret99","contacts":[],"channels":["news"],"requests":[],"public_key":"${key.publicKey.serialize()}"},""" }}
        "bob01":{"name":"bob01","password":"secret99","contacts":[],"channels":["news"],"requests":[]}},
        "channels":{"news":{"name":"news","owner":"bob01","options":4,"members":["alice1","bob01","carol1","dave01"],"admins":["alice1"],"trusted":["carol1","dave01"],"muted":["carol1"]}}}""") } }
    private val server by lazy { LocalServer(dataFile).start() }
    private val pipes = ArrayList<Socket>()

    @After
    fun tearDown() {
        pipes.forEach(Socket::close)
        server.close()
        dataFile.delete()
    }

    private fun texts(view: View) = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    private fun news() = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("news")

    /** The members sign in on their own pipes; Bob opens the channel's talk page from the launcher. */
    private fun usersOfNewsAsBob(): android.widget.AdapterView<*> {
        for ((name, key) in keys) pipes.add(Socket("127.0.0.1", server.snPort).apply {
            getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", name).toString().toByteArray(), name,
                null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, key))
            AppTestSupport.readPipe(this, key, CopyOnWriteArrayList<PacketParser>())
        })
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        return main.talkScreen!!.usersList!!.also { users -> assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { keys.keys.all { row(users, it) != null } }) }
    }

    private fun row(users: android.widget.AdapterView<*>, name: String) = (0 until users.childCount).map(users::getChildAt).firstOrNull { name in texts(it) }

    private fun word(key: String) = AppServices.languageManager.getString(key)

    private fun items(vararg keys: String) = keys.map(::word).toSet()

    /** A finger held on the member's row, once the list is still for 2 s (a redraw lifts a hold): her sheet's items. */
    private fun sheet(users: android.widget.AdapterView<*>, name: String): Map<String, View> {
        // The users list lies below the page's buttons in its scrolled band: a finger drags it up to the row.
        AppTestSupport.reveal(row(users, name)!!)
        var shown = users.adapter
        var still = 0
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); still = if (users.adapter === shown) still + 1 else 0; shown = users.adapter }) { still >= 20 })
        AppTestSupport.tap(row(users, name)!!, holdMs = 1000)
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetListDialog
        assertTrue(dialog.isShowing && name in texts(dialog.window!!.decorView))
        val rows = dialog.findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        return (0 until rows.childCount).map(rows::getChildAt).associateBy { texts(it).firstOrNull().orEmpty() }
    }

    @Test
    fun eachMembersSheetOffersWhatHerStandingAtTheServerAllows() {
        val users = usersOfNewsAsBob()
        fun row(name: String) = (0 until users.childCount).map(users::getChildAt).firstOrNull { name in texts(it) }
        fun sheet(name: String) = sheet(users, name)

        val alice = sheet("alice1")
        assertEquals(items("menu_remove_admin"), alice.keys.intersect(items("menu_add_admin", "menu_remove_admin", "menu_block_user", "menu_add_gagged")))
        AppTestSupport.tap(alice.getValue(word("menu_remove_admin")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().getJSONArray("admins").length() == 0 })
        AppTestSupport.tap(sheet("alice1").getValue(word("menu_add_admin")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().getJSONArray("admins").length() == 1 })

        val carol = sheet("carol1")
        assertEquals(items("menu_remove_gagged", "menu_remove_trusted"), carol.keys.intersect(items("menu_add_gagged", "menu_remove_gagged", "menu_add_trusted", "menu_remove_trusted")))
        AppTestSupport.tap(carol.getValue(word("menu_remove_gagged")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().getJSONArray("muted").length() == 0 })
        val ungagged = sheet("carol1")
        assertTrue(word("menu_add_gagged") in ungagged.keys)
        AppTestSupport.tap(ungagged.getValue(word("menu_kick_user")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row("carol1") == null })
        assertEquals("[\"alice1\",\"bob01\",\"dave01\"]", news().getJSONArray("members").toString())
    }

    @Test
    fun aTrustedMemberMadeModeratorIsNoLongerTrustedAndAMuteLeavesTheGaggedListAlone() {
        val users = usersOfNewsAsBob()
        fun sheet() = sheet(users, "dave01")
        val trust = items("menu_add_trusted", "menu_remove_trusted", "menu_add_moderator", "menu_remove_moderator", "menu_add_gagged", "menu_remove_gagged")
        val trusted = sheet()
        assertEquals(items("menu_remove_trusted", "menu_add_moderator", "menu_add_gagged"), trusted.keys.intersect(trust))
        AppTestSupport.tap(trusted.getValue(word("menu_add_moderator")))
        // At the server as on the sheet a moderator is not trusted; once no moderator, Dave is offered Trust.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().getJSONArray("moderators").toString() == "[\"dave01\"]" })
        assertEquals("[\"carol1\"]", news().getJSONArray("trusted").toString())
        val moderator = sheet()
        assertEquals(items("menu_remove_moderator"), moderator.keys.intersect(trust))
        AppTestSupport.tap(moderator.getValue(word("menu_remove_moderator")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().getJSONArray("moderators").length() == 0 })
        val member = sheet()
        assertEquals(items("menu_add_trusted", "menu_add_moderator", "menu_add_gagged"), member.keys.intersect(trust))
        // Bob's Mute user of Dave is his own: the channel's gagged list keeps Carol alone, and Dave's sheet still offers Gag.
        AppTestSupport.tap(member.entries.first { it.key in items("menu_mute_user", "menu_mute_channel") }.value)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().optJSONObject("mute_reports")?.optJSONArray("bob01")?.toString() == "[\"dave01\"]" })
        assertEquals("[\"carol1\"]", news().getJSONArray("muted").toString())
        assertEquals(items("menu_add_trusted", "menu_add_moderator", "menu_add_gagged"), sheet().keys.intersect(trust))
    }
}
