package com.seldezo.ui

import android.graphics.Rect
import android.view.View
import app.net.PacketParser
import app.resources.ViewIds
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
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob opens his channel news, whose member Alice is online, on a 320x470 phone: its history list and
 * its first button row keep the room that they have on a user's page, which has no users panel, and
 * the users list still lists both users.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w320dp-h470dp")
class TalkPageHistoryRoomJobTest {
    private val aliceKeys by lazy { t7.CryptoImpl().generateKeys() }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply { writeText("""{"accounts":{
        "alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":["news"],"requests":[],"public_key":"${aliceKeys.publicKey.serialize()}"},
        "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news"],"requests":[]}},
        "channels":{"news":{"name":"news","owner":"bob01","members":["alice1","bob01"]}}}""") } }
    private val server by lazy { LocalServer(dataFile).start() }
    private lateinit var pipe: Socket

    @After
    fun tearDown() {
        pipe.close()
        server.close()
        dataFile.delete()
    }

    /** How many pixels of [id]'s view show on the screen. */
    private fun shown(main: MainActivity, id: Int) = Rect().let { if (main.findViewById<View>(id)!!.getGlobalVisibleRect(it)) it.height() else 0 }

    @Test
    fun aChannelsPageKeepsTheRoomOfItsHistoryAndButtonsAndListsItsUsers() {
        pipe = Socket("127.0.0.1", server.snPort)
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "alice").toString().toByteArray(), "alice1",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, aliceKeys))
        AppTestSupport.readPipe(pipe, aliceKeys, CopyOnWriteArrayList<PacketParser>())
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        val users = main.talkScreen!!.usersList!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { users.childCount == 2 })
        val room = shown(main, ViewIds.details_history_list) to shown(main, ViewIds.details_button_alert)
        // Alice's page, opened from the users tab, has no users panel: the room of a page before the panel came.
        AppTestSupport.back(main)
        main.tabsController!!.selectTab(RecentTabs.USERS)
        AppTestSupport.tapChannel(main, "alice1")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen!!.contact?.name == "alice1" })
        AppTestSupport.idle()
        assertEquals(View.GONE, main.talkScreen!!.usersPanel!!.visibility)
        assertEquals(shown(main, ViewIds.details_history_list) to 48, room)
        assertTrue(room.first > 0)
    }
}
