package com.seldezo.ui

import android.view.View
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
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Bob owns the channel news, whose members hold its roles; he signs in from the launcher on a
 * 360x640 phone and opens its profile from its row's menu on the channels tab. His Delete channel
 * removes it at the server and from every member's list, and each role list's row menu
 * changes its list at the server and on screen; the settings that he edits on the profile reach the
 * server and come back, and the anonymous listeners check's info opens its page. The lists' rows are
 * drawn as on a device.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChannelRolesJobTest {
    private val aliceKeys by lazy { t7.CryptoImpl().generateKeys() }
    private val dataFile by lazy { File.createTempFile("server", ".json").apply {
        val accounts = JSONObject()
        for (name in listOf("alice1", "bob01", "carol1", "dave01", "erin01", "fay001", "gus001", "hal001")) accounts.put(name, JSONObject().put("name", name)
            .put("password", "secret99").put("contacts", JSONArray()).put("channels", JSONArray().put("news")).put("requests", JSONArray()))
        accounts.getJSONObject("alice1").put("public_key", aliceKeys.publicKey.serialize())
        writeText(JSONObject().put("accounts", accounts).put("channels", JSONObject().put("news", JSONObject("""{"name":"news","owner":"bob01",
            "members":["alice1","bob01","carol1","dave01","erin01","fay001","gus001","hal001"],"admins":["carol1"],"moderators":["dave01"],
            "trusted":["erin01"],"blocked":["gus001"],"muted":["fay001"],"alert_subscribers":[{"n":"hal001","l":1}]}"""))).toString())
    } }
    private val server by lazy { LocalServer(dataFile).start() }
    private val pipes = ArrayList<Socket>()

    @After
    fun tearDown() {
        pipes.forEach { it.close() }
        server.close()
        dataFile.delete()
    }

    private fun texts(view: View): List<String> = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun data() = JSONObject(dataFile.readText())

    /** The app's open windows, the last one on top. */
    private fun windows() = Class.forName("android.view.WindowManagerGlobal").run {
        getDeclaredField("mViews").apply { isAccessible = true }.get(getMethod("getInstance").invoke(null)) as List<*>
    }.map { it as View }

    /** Taps the row of the top window that reads the string of [key]. */
    private fun tapTopRow(key: String) = AppTestSupport.tap(AppTestSupport.views(windows().last())
        .first { (it as? android.widget.TextView)?.text?.toString() == AppServices.languageManager.getString(key) })

    /** Bob signs in from the launcher; his main screen, once news is his channel to manage. */
    private fun signIn(): MainActivity {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("bob01", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            AppTestSupport.component.chatSessionProvider.get().isSignedIn() && (contacts().findChannel("news") as? app.channel.Channel)?.isSynced2() == true
        })
        return Robolectric.buildActivity(MainActivity::class.java, generateSequence { Shadows.shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().visible().get()
    }

    /** A long touch on news's row of the channels tab and its menu's Channel details: its profile. */
    private fun profile(main: MainActivity): ProfileActivity {
        main.tabsController!!.selectTab(RecentTabs.CHANNELS)
        AppTestSupport.idle()
        val list = main.tabsController!!.currentScreen()!!.listView!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (0 until list.childCount).any { "news" in texts(list.getChildAt(it)) } })
        AppTestSupport.tap((0 until list.childCount).map(list::getChildAt).first { "news" in texts(it) }, 800)
        tapTopRow("menu_channel_details")
        return Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().visible().get()
    }

    /** Taps the profile's button, scrolled into view as a user scrolls to it. */
    private fun tapButton(profile: ProfileActivity, id: Int) {
        val button = profile.findViewById<View>(id)!!
        button.requestRectangleOnScreen(android.graphics.Rect(0, 0, button.width, button.height), true)
        AppTestSupport.idle()
        AppTestSupport.tap(button)
    }

    @Test
    fun theOwnersDeleteChannelRemovesItAtTheServerAndFromEveryMembersList() {
        // Alice, a member, is signed in on her own pipe.
        val received = CopyOnWriteArrayList<PacketParser>()
        val pipe = Socket("127.0.0.1", server.snPort).also { pipes.add(it) }
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "alice").toString().toByteArray(), "alice1",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, aliceKeys))
        AppTestSupport.readPipe(pipe, aliceKeys, received)
        val profile = profile(signIn())
        tapButton(profile, ViewIds.profile_channel_admin_close)
        tapTopRow("button_yes")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news") == null && profile.isFinishing })
        assertTrue(data().getJSONObject("channels").optJSONObject("news") == null)
        for (name in listOf("alice1", "bob01", "hal001")) assertEquals(name, "[]", data().getJSONObject("accounts").getJSONObject(name).getJSONArray("channels").toString())
        assertTrue(AppTestSupport.waitFor { received.any { JSONObject(it.tag!!).run { optString("command") == "remove_contact" && optString("name") == "news" } } })
    }

    @Test
    fun eachRoleListsRowMenuChangesItsListAtTheServerAndOnScreen() {
        val main = signIn()
        // Each list's button on the profile, the row held, the menu row tapped, and the channel's list at the server after it.
        for ((button, row, item, list, after) in listOf(
            listOf(ViewIds.profile_channel_admin_block, "gus001", "unblock", "blocked", "[]"),
            listOf(ViewIds.profile_channel_admin_trust, "erin01", "menu_remove_trusted", "trusted", "[]"),
            listOf(ViewIds.profile_channel_admin_muted, "fay001", "menu_remove_gagged", "muted", "[]"),
            listOf(ViewIds.profile_channel_admin_moder, "dave01", "menu_remove_moderator", "moderators", "[]"),
            listOf(ViewIds.profile_channel_admin_admin, "carol1", "menu_remove_admin", "admins", "[]"),
            listOf(ViewIds.profile_channel_admin_alert, "hal001", "block", "blocked", "[\"hal001\"]"))) {
            val profile = profile(main)
            tapButton(profile, button as Int)
            val screen = Robolectric.buildActivity(ChannelAdminUserListActivity::class.java, Shadows.shadowOf(profile).nextStartedActivity).setup().visible().get()
            val rows = screen.listView!!
            fun shown() = (0 until rows.childCount).any { row in texts(rows.getChildAt(it)) }
            assertTrue(row as String, AppTestSupport.waitFor(AppTestSupport::advance) { shown() })
            AppTestSupport.tap((0 until rows.childCount).map(rows::getChildAt).first { row in texts(it) }, 800)
            tapTopRow(item as String)
            assertTrue(row, AppTestSupport.waitFor(AppTestSupport::advance) { data().getJSONObject("channels").getJSONObject("news").getJSONArray(list as String).toString() == after })
            // The list drops the row; a blocked alert subscriber still gets the alerts.
            if (button != ViewIds.profile_channel_admin_alert) assertTrue(row, AppTestSupport.waitFor(AppTestSupport::advance) { !shown() })
            screen.finish()
            profile.finish()
        }
    }

    /** A finger on [view] of the profile, scrolled into view as a user scrolls to it. */
    private fun tapOn(view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        AppTestSupport.idle()
        AppTestSupport.tap(view)
    }

    @Test
    fun theOwnersChannelSettingsReachTheServerAndComeBack() {
        val main = signIn()
        val profile = profile(main)
        tapOn(profile.findViewById<View>(ViewIds.profile_done))
        // Images by administrators only, from the spinner's drop-down (its rows read each choice), and locations allowed.
        tapOn(profile.findViewById<com.seldezo.ui.widget.LabeledModeControlledIntSpinner>(ViewIds.profile_channel_images_spinner).editableView)
        val admin = AppServices.languageManager.getString("profile_channel_images_admin_text")
        AppTestSupport.tap(AppTestSupport.views(windows().last()).first { (it as? android.widget.TextView)?.text?.startsWith(admin) == true })
        tapOn(profile.findViewById<com.seldezo.ui.widget.LabeledModeControlledCompoundButton>(ViewIds.profile_channel_locations_check).editableView)
        // A password hides the anonymous listeners check, which a password-protected channel does not offer.
        val anonymous = profile.findViewById<View>(ViewIds.profile_channel_allow_anonymous_listeners_check)
        assertTrue(anonymous.isShown)
        tapOn(profile.findViewById<com.seldezo.ui.widget.LabeledModeControlledCompoundButton>(ViewIds.profile_channel_password_check).editableView)
        assertTrue(!anonymous.isShown && profile.findViewById<View>(ViewIds.profile_channel_password_edit).isShown)
        tapOn(profile.findViewById<com.seldezo.ui.widget.LabeledModeControlledCompoundButton>(ViewIds.profile_channel_password_check).editableView)
        tapOn(profile.findViewById<View>(ViewIds.profile_done))
        fun saved() = data().getJSONObject("channels").getJSONObject("news").optJSONObject("profile")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { saved()?.optString("img") == "admin" })
        assertTrue(saved()!!.getBoolean("allow_locations") && !saved()!!.getBoolean("has_password"))
        profile.finish()
        // Opened again, the profile shows the choices as the server keeps them.
        val again = profile(main)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { texts(again.findViewById(ViewIds.profile_channel_images_spinner)).any { admin in it } })
        assertEquals(AppServices.languageManager.getString("button_yes"),
            again.findViewById<com.seldezo.ui.widget.LabeledModeControlledCompoundButton>(ViewIds.profile_channel_locations_check).displayView.text.toString())
    }

    @Test
    fun aSettingsSpinnerGivenAnotherSourceListsThatSourcesChoices() {
        val profile = profile(signIn())
        val images = profile.findViewById<com.seldezo.ui.widget.LabeledModeControlledIntSpinner>(ViewIds.profile_channel_images_spinner)
        val type = profile.findViewById<com.seldezo.ui.widget.LabeledModeControlledIntSpinner>(ViewIds.profile_channel_type_spinner).spinnerCb!!
        images.spinnerCb = type
        val adapter = images.editableView.adapter
        assertEquals((0 until type.getCount()).map { type.getTitle(it).toString() }, (0 until adapter.count).map { adapter.getItem(it).toString() })
    }

    @Test
    fun theAnonymousListenersCheckOfTheOwnersEditOpensItsInfoPage() {
        val profile = profile(signIn())
        tapOn(profile.findViewById<View>(ViewIds.profile_done))
        val check = profile.findViewById<View>(ViewIds.profile_channel_allow_anonymous_listeners_check)
        tapOn(AppTestSupport.views(check).first { it.id == ViewIds.infoButton })
        val page = Robolectric.buildActivity(AllowAnonymousListenersInfoActivity::class.java, Shadows.shadowOf(profile).nextStartedActivity).setup().visible().get()
        AppTestSupport.idle()
        assertTrue(!page.isFinishing)
        // The page's dialog says what anonymous listeners are; its Close ends the page.
        val strings = AppServices.languageManager
        val dialog = windows().first { strings.getString("channel_anonymous_listener_title") in texts(it) }
        assertTrue(texts(dialog).any { it.startsWith("People can listen to this channel without signing in") })
        AppTestSupport.tap(AppTestSupport.views(dialog).first { (it as? android.widget.TextView)?.text?.toString() == strings.getString("button_close") })
        assertTrue(page.isFinishing)
    }
}
