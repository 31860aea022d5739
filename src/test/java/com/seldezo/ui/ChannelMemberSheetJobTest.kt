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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob owns the protected channel news, of which Alice is a member online. On its talk page his
 * finger held on Alice's row opens her sheet, whose Trust, Gag and Kick change the channel at the
 * server: Kick takes her off its members.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelMemberSheetJobTest {
    private val aliceKeys by lazy { t7.CryptoImpl().generateKeys() }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply { writeText("""{"accounts":{
        "alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":["news"],"requests":[],"public_key":"${aliceKeys.publicKey.serialize()}"},
        "bob01":{"name":"bob01","password":"secret99","contacts":[],"channels":["news"],"requests":[]}},
        "channels":{"news":{"name":"news","owner":"bob01","options":4,"members":["alice1","bob01"]}}}""") } }
    private val server by lazy { LocalServer(dataFile).start() }
    private lateinit var pipe: Socket

    @After
    fun tearDown() {
        pipe.close()
        server.close()
        dataFile.delete()
    }

    private fun texts(view: View) = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    private fun news() = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("news")

    @Test
    fun anOwnersHeldTouchOnAUsersRowOpensTheSheetWhoseItemsChangeTheChannelAtTheServer() {
        pipe = Socket("127.0.0.1", server.snPort)
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "alice").toString().toByteArray(), "alice1",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, aliceKeys))
        AppTestSupport.readPipe(pipe, aliceKeys, CopyOnWriteArrayList<PacketParser>())
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        val users = main.talkScreen!!.usersList!!
        fun alice() = (0 until users.childCount).map(users::getChildAt).firstOrNull { "alice1" in texts(it) }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice() != null })
        // A finger held on Alice's row opens her sheet; a tap on its item of [key] is to change the channel at the server.
        fun pick(key: String, done: (JSONObject) -> Boolean) {
            // The list redraws as the channel's changes come in, which lifts a finger's hold as on a phone: hold once it is still for 2 s.
            var shown = users.adapter
            var still = 0
            assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); still = if (users.adapter === shown) still + 1 else 0; shown = users.adapter }) { still >= 20 })
            AppTestSupport.tap(alice()!!, holdMs = 1000)
            val rows = (ShadowDialog.getLatestDialog() as BottomSheetListDialog).findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
            AppTestSupport.tap((0 until rows.childCount).map(rows::getChildAt).first { AppServices.languageManager.getString(key) in texts(it) })
            assertTrue(key, AppTestSupport.waitFor(AppTestSupport::advance) { done(news()) })
        }
        pick("menu_add_trusted") { it.optJSONArray("trusted")?.toString() == "[\"alice1\"]" }
        pick("menu_add_gagged") { it.optJSONArray("muted")?.toString() == "[\"alice1\"]" }
        pick("menu_kick_user") { it.getJSONArray("members").toString() == "[\"bob01\"]" }
    }
}
