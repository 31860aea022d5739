package com.seldezo.ui

import android.view.View
import app.net.PacketParser
import app.resources.ViewIds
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
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Alice, Bob's contact and a member of his channel news, writes on news from her own pipe. On
 * news's talk page Bob's finger on her message's author picture opens her own talk page (#107, item 4).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelAuthorPictureJobTest {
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

    private fun send(json: JSONObject, route: String?) = pipe.getOutputStream().write(j0_2.K(false, json.toString().toByteArray(), "alice1",
        route, null, true, null, null, "c${json.hashCode()}", 0, null, "r${json.hashCode()}", null, null, false, false, null, aliceKeys))

    @Test
    fun aTouchOnAChannelMessagesAuthorPictureOpensTheAuthorsPage() {
        pipe = Socket("127.0.0.1", server.snPort)
        send(JSONObject().put("command", "subscribe").put("did", "alice"), null)
        AppTestSupport.readPipe(pipe, aliceKeys, CopyOnWriteArrayList<PacketParser>())
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen!!.contact?.name == "news" })
        val news = main.talkScreen!!.contact as app.channel.Channel
        send(JSONObject().put("command", "text_message").put("message", "gate 4 is open").put("id", 1), news.getTargetLocation().toString())
        val history = main.findViewById<android.widget.ListView>(ViewIds.details_history_list)!!
        fun picture() = (0 until history.childCount).map(history::getChildAt).firstOrNull { row ->
            AppTestSupport.views(row).any { it.isShown && (it as? android.widget.TextView)?.text?.toString() == "gate 4 is open" }
        }?.findViewById<View>(ViewIds.thumbnail)?.takeIf { it.isShown }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { picture() != null })
        AppTestSupport.tap(picture()!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen!!.contact?.name == "alice1" })
    }
}
