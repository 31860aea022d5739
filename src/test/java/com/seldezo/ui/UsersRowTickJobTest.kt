package com.seldezo.ui

import android.view.View
import app.resources.ViewIds
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob signs in from the launcher and taps his channel news: the users panel of its talk page lists him, in a row
 * without the tick box of the ad-hoc pickers' rows.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class UsersRowTickJobTest {
    private val dataFile by lazy { File.createTempFile("server", ".json").apply { writeText("""{"accounts":{
        "bob01":{"name":"bob01","password":"secret99","contacts":[],"channels":["news"],"requests":[]}},
        "channels":{"news":{"name":"news","owner":"bob01","members":["bob01"]}}}""") } }
    private val server by lazy { LocalServer(dataFile).start() }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    @Test
    fun aChannelsUsersRowShowsNoTickBox() {
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "bob01", "secret99", "news")
        val users = main.talkScreen!!.usersList!!
        fun bob() = (0 until users.childCount).map(users::getChildAt).firstOrNull { row ->
            AppTestSupport.views(row).any { it.isShown && (it as? android.widget.TextView)?.text?.toString() == "bob01" } }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { bob() != null })
        assertTrue(bob()!!.findViewById<View>(ViewIds.check_parent)?.isShown != true)
    }
}
