package com.seldezo.ui

import android.os.SystemClock
import android.view.View
import app.resources.ViewIds
import java.io.File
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
 * Alice's Leave on the talk page of her channel news, after her sign-in from the launcher, takes it
 * off at the server, and the page offers Join at once; Join brings it back and the page offers
 * Leave again. Each change shows within 1.2 s of the page's clock, well before the
 * page's next redraw of its own (its delivery timer, 5 s after it opened).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TalkPageJoinLeaveJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":["news"],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"alice1","members":["alice1"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun disconnected() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").optJSONArray("disconnected")?.toString()

    @Test
    fun joinAndLeaveSwapAsSoonAsTheServerHasTheChange() {
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "alice1", "secret99", "news")
        val join = main.findViewById<View>(ViewIds.details_button_connect)!!
        val leave = main.findViewById<View>(ViewIds.details_button_disconnect)!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { leave.isShown })
        // The changes of the page's opening reach it within 1 s (MainAppController's batch), before the finger comes.
        repeat(10) { AppTestSupport.advance() }
        /** A finger on [button]; once the server has the change ([atServer]), [next] shows within 1.2 s of the page's clock. */
        fun swap(button: View, atServer: String, next: View) {
            AppTestSupport.tap(button)
            assertTrue(AppTestSupport.waitFor { disconnected() == atServer })
            val deadline = SystemClock.uptimeMillis() + 1200
            assertTrue(AppTestSupport.waitFor({ if (SystemClock.uptimeMillis() < deadline) AppTestSupport.advance() else AppTestSupport.idle() }) {
                next.isShown && !button.isShown })
        }
        swap(leave, "[\"news\"]", join)
        swap(join, "[]", leave)
    }
}
