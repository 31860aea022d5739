package com.seldezo.ui

import android.content.Intent
import android.view.View
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * The talk page's buttons, tapped and held as a finger does on a 360x640 phone
 * after Alice's sign-in from the launcher at the local server: each shown button does its job and
 * those that nothing serves are not shown.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TalkPageButtonsJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":["news"],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news"],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"alice1","members":["alice1","bob01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @Before
    fun setUp() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && contacts().findChannel("news")?.status == 2 && contacts().findUserByName("bob01") != null
        })
    }

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    /** The talk page of [name], opened as a tap on its notification opens it. */
    private fun page(name: String, channel: Boolean): MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("com.seldezo.activateContact", true)
            .putExtra("com.seldezo.name", name).putExtra("com.seldezo.channel", channel)).setup().visible().get().also { AppTestSupport.idle() }

    /** The ids of the page's two button rows that show. */
    private fun shown(main: MainActivity) = listOf(ViewIds.details_button_alert, ViewIds.details_button_progress)
        .flatMap { row -> main.findViewById<View>(row)!!.parent.let { it as android.view.ViewGroup }.let { g -> (0 until g.childCount).map(g::getChildAt) } }
        .filter { it.isShown }.map { it.id }

    private fun started(): List<String> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    @Test
    fun aChannelsLeaveTakesItOffAtTheServerAndThenItsJoinBringsItBack() {
        val main = page("news", true)
        fun disconnected() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").optJSONArray("disconnected")?.toString()
        assertEquals(listOf(ViewIds.details_button_alert, ViewIds.details_button_audio, ViewIds.details_button_disconnect, ViewIds.details_button_image,
            ViewIds.details_button_options, ViewIds.details_button_qos), shown(main))
        AppTestSupport.tap(main.findViewById(ViewIds.details_button_disconnect)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news")!!.status == 0 && disconnected() == "[\"news\"]" })
        // The page then offers Join in Leave's place, and Join connects the channel again.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.findViewById<View>(ViewIds.details_button_connect)!!.isShown })
        assertTrue(ViewIds.details_button_disconnect !in shown(main))
        AppTestSupport.tap(main.findViewById(ViewIds.details_button_connect)!!)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news")!!.status == 2 && disconnected() == "[]" })
    }

    @Test
    fun aHeldAlertOrImageSendsFromThePage() {
        // A user's page offers no Join or Leave; a short tap on Image does nothing, a held one opens the picker.
        val bob = page("bob01", false)
        assertEquals(listOf(ViewIds.details_button_alert, ViewIds.details_button_audio, ViewIds.details_button_image, ViewIds.details_button_options,
            ViewIds.details_button_qos), shown(bob))
        started()
        AppTestSupport.tap(bob.findViewById(ViewIds.details_button_image)!!)
        assertEquals(emptyList<String>(), started())
        // The finger lifts before the next touch: the clock passes the short tap's end.
        AppTestSupport.advance()
        AppTestSupport.tap(bob.findViewById(ViewIds.details_button_image)!!, 1000)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { ImagePickActivity::class.java.name in started() })
        // On the channel's page, a held Alert opens the channel's alert screen.
        val news = page("news", true)
        started()
        AppTestSupport.tap(news.findViewById(ViewIds.details_button_alert)!!, 1000)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { SendAlertActivity::class.java.name in started() })
    }
}
