package com.seldezo.ui

import android.content.Intent
import android.view.View
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import java.io.File
import org.junit.After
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
 * A channel's Leave, tapped on its talk page after Alice's sign-in from the launcher, gives the page Join
 * as the channel goes off: the change of the channel redraws the page, before its 5 s delivery timer does.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TalkPageJoinLeaveRedrawJobTest {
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

    @Test
    fun leaveGivesThePageJoinAsSoonAsTheChannelIsOff() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        fun news() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findChannel("news")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news()?.status == 2 })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.name", "news").putExtra("com.seldezo.channel", true))
            .setup().visible().get().also { AppTestSupport.idle() }
        val tapped = android.os.SystemClock.uptimeMillis()
        AppTestSupport.tap(main.findViewById(ViewIds.details_button_disconnect)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news()!!.status == 0 && main.findViewById<View>(ViewIds.details_button_connect)!!.isShown })
        // Well before the delivery timer's redraw, 5 s of the page's clock after it showed.
        assertTrue(android.os.SystemClock.uptimeMillis() - tapped < 4000)
        assertTrue(!main.findViewById<View>(ViewIds.details_button_disconnect)!!.isShown)
    }
}
