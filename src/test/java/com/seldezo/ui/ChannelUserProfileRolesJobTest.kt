package com.seldezo.ui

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob owns the channel news and signs in from the launcher; the profile of Erin, a trusted member,
 * offers him the add or the remove button of each role by her standing, and each of his taps
 * changes the channel at the server and the buttons on the profile.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChannelUserProfileRolesJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"bob01":{"name":"bob01","password":"secret99","contacts":[],"channels":["news"],"requests":[]},
            "erin01":{"name":"erin01","password":"secret99","contacts":[],"channels":["news"],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"bob01","members":["bob01","erin01"],"trusted":["erin01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun news() = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("news")

    @Test
    fun anOwnersTapsOnAMembersRoleButtonsChangeTheChannelAtTheServerAndOnTheProfile() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("bob01", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && (contacts().findChannel("news") as? app.channel.Channel)?.isSynced2() == true
        })
        val main = Robolectric.buildActivity(MainActivity::class.java, generateSequence { Shadows.shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().visible().get()
        // Erin's profile as a user of the channel (as a tap on her picture under her image in the channel's gallery opens it).
        MainActivity.openChannelProfile(main, "erin01", "news")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().visible().get()
        val actions = profile.findViewById<android.view.ViewGroup>(ViewIds.profile_channel_user_actions)!!
        fun shown() = AppTestSupport.views(actions).filterIsInstance<android.widget.Button>().filter { it.isShown }.map { it.text.toString() }.toSet()
        fun words(vararg keys: String) = keys.map { AppServices.languageManager.getString(it) }.toSet()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown() == words("menu_mute_user", "menu_remove_trusted", "menu_add_moderator",
            "menu_add_admin", "menu_gag_user", "menu_block_user", "menu_kick_user") })
        fun tap(id: Int) {
            val button = profile.findViewById<View>(id)!!
            button.requestRectangleOnScreen(android.graphics.Rect(0, 0, button.width, button.height), true)
            AppTestSupport.idle()
            AppTestSupport.tap(button)
        }
        // Remove trust takes her off the channel's trusted list, and the profile then offers to trust her.
        tap(ViewIds.profile_channel_user_actions_rem_trust)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().getJSONArray("trusted").length() == 0 && shown() == words("menu_mute_user", "menu_add_trusted",
            "menu_add_moderator", "menu_add_admin", "menu_gag_user", "menu_block_user", "menu_kick_user") })
        // Add moderator makes her one, and the profile then offers to remove her.
        tap(ViewIds.profile_channel_user_actions_add_moder)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().optJSONArray("moderators")?.toString() == "[\"erin01\"]" &&
            words("menu_remove_moderator").single() in shown() && words("menu_add_moderator").single() !in shown() })
        // Gag gags her, and the profile then offers to ungag her.
        tap(ViewIds.profile_channel_user_actions_add_gag)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().optJSONArray("muted")?.toString() == "[\"erin01\"]" && words("menu_ungag_user").single() in shown() })
        // Kick takes her off the channel's members.
        tap(ViewIds.profile_channel_user_actions_kick)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news().getJSONArray("members").toString() == "[\"bob01\"]" })
        assertEquals("[\"news\"]", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("bob01").getJSONArray("channels").toString())
    }
}
