package com.seldezo.ui

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import com.facebook.internal.j0_2
import java.io.File
import java.net.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * After a sign-in from the sign-in screen at the local server, the main screen lists the contacts
 * and channels that the server sent, a contact's new status reaches the list, and a mute, a channel
 * user's mute on the user's profile, an invitation's add, an add from the add-user screen's search,
 * a contact's deletion on the profile, a channel made a favourite from its menu and a channel's
 * deletion take effect; favourites set on another device show after the sign-in.
 */
@RunWith(AppTestRunner::class)
class ContactListJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":["news"],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":["news"],"requests":[]},
            "carol1":{"name":"carol1","password":"secret99","contacts":[],"channels":[],"requests":[]},
            "dave01":{"name":"dave01","password":"secret99","contacts":[],"channels":[],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"bob01","members":["alice1","bob01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Long-presses the tab's row of [name] and taps its menu's row of the [tap] key's text; gives
     * the favourite keys whose rows the menu shows. The menu lists Channel details once.
     */
    private fun tapMenuRow(tab: ChannelsTab, name: String, tap: String?): List<String> {
        val list = tab.listView!!
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).first { textsOf(list.getChildAt(it)).contains(name) }
        list.onItemLongClickListener!!.onItemLongClick(list, list.getChildAt(row), row, list.adapter.getItemId(row))
        AppTestSupport.idle()
        val rows = tab.listState!!.findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        val items = (0 until rows.childCount).map { rows.getChildAt(it) }
        assertEquals(1, items.count { textsOf(it).contains(AppServices.languageManager.getString("menu_channel_details")) })
        val keys = listOf("details_menu_favorite", "details_menu_unfavorite").filter { key ->
            items.any { textsOf(it).contains(AppServices.languageManager.getString(key)) }
        }
        tap?.let { key -> items.first { textsOf(it).contains(AppServices.languageManager.getString(key)) }.performClick() }
        // The tapped menu's dismissal (posted to the main thread) resets the menu state and the tab drops the menu; until
        // then a new long press keeps the old state, and the late reset closes the new menu.
        if (tap != null) assertTrue(AppTestSupport.waitFor { tab.listState == null })
        return keys
    }

    // The waits look the session and the list up each time: a lambda that captures them breaks the runner.
    private fun signedIn() = AppTestSupport.component.chatSessionProvider.get().isSignedIn()

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    private fun status(name: String): Int? = contacts().findUserByName(name)?.status

    /** Whether a mute or unmute of the session's muted users still waits for the server. */
    private fun mutePending() = AppTestSupport.component.chatSessionProvider.get().contactList().mutedUsers.let { it.hasPendingMutes() || it.hasPendingUnmutes() }

    @Test
    fun theMainScreenListsTheServersContactsAndChannelsAndAContactsNewStatus() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        val signin = AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news")?.status == 2 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.tabsController!!
        for ((tab, name) in listOf(RecentTabs.USERS to "bob01", RecentTabs.CHANNELS to "news")) {
            home.selectTab(tab)
            AppTestSupport.idle()
            val list = home.currentScreen()!!.listView!!
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            assertTrue(name, (0 until list.childCount).flatMap { textsOf(list.getChildAt(it)) }.contains(name))
        }
        // Bob signs in elsewhere (his own pipe's subscribe): Alice's list shows him available.
        assertEquals(0, status("bob01"))
        Socket("127.0.0.1", server.snPort).use { pipe ->
            pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "bob").toString().toByteArray(), "bob01",
                null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, null))
            assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { status("bob01") == 2 })
        }
        // Alice mutes Bob from his menu on the main screen.
        main.onContactMenuItem(contacts().findUserByName("bob01"), ViewIds.menu_mute, null, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findUserByName("bob01")!!.isMuted })
        // Alice opens Bob's profile as a user of the channel (as a tap on his picture under his image in the channel's
        // gallery does) and mutes him there: the server keeps him on her muted list and on her mute reports of the channel (apart from its gagged list), and the
        // profile then offers to unmute him.
        MainActivity.openChannelProfile(main, "bob01", "news")
        val member = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        val actions = member.findViewById<android.view.ViewGroup>(ViewIds.profile_channel_user_actions)!!
        fun shown() = (0 until actions.childCount).map(actions::getChildAt).filter { it.visibility == View.VISIBLE }.flatMap(::textsOf)
        assertEquals(listOf(AppServices.languageManager.getString("menu_mute_user")), shown())
        member.findViewById<View>(ViewIds.profile_channel_user_actions_add_mute)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown() == listOf(AppServices.languageManager.getString("menu_unmute_user")) && !mutePending() })
        assertEquals("[\"bob01\"]", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("muted").toString())
        val news = JSONObject(dataFile.readText()).getJSONObject("channels").getJSONObject("news")
        assertEquals("[\"bob01\"]", news.getJSONObject("mute_reports").getJSONArray("alice1").toString())
        assertTrue(!news.has("muted"))
        // Once the server has answered, her unmute takes him off her muted list there, and the profile offers to mute him again.
        member.findViewById<View>(ViewIds.profile_channel_user_actions_rem_mute)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { shown() == listOf(AppServices.languageManager.getString("menu_mute_user")) && !mutePending() })
        assertEquals("[]", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("muted").toString())
        // Carol's invitation opens the main screen (as UiManager.openContactInvitation does): she is
        // added at the server and shows on Alice's list.
        Robolectric.buildActivity(MainActivity::class.java, Intent(signin, MainActivity::class.java).putExtra("com.seldezo.contactInvitation", "carol1")).setup()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findUserByName("carol1") != null })
        assertEquals("[\"bob01\",\"carol1\"]", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("contacts").toString())
        // Alice searches for Dave on the add-user screen and taps the result: he is added at the server and shows on her list.
        val add = Robolectric.buildActivity(AddUserActivity::class.java).setup().get()
        add.searchField.setText("dave01")
        add.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (add.resultsList!!.adapter?.count ?: 0) > 0 })
        add.resultsList!!.measure(1080, 1920)
        add.resultsList!!.layout(0, 0, 1080, 1920)
        assertTrue(textsOf(add.resultsList!!).contains("dave01"))
        add.resultsList!!.performItemClick(add.resultsList!!.getChildAt(0), 0, 0)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findUserByName("dave01") != null })
        assertEquals("[\"bob01\",\"carol1\",\"dave01\"]", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("contacts").toString())
        // Alice deletes Bob on his profile (opened as a tap on his picture does): the server drops him and so does her list.
        MainActivity.openProfile(main, contacts().findUserByName("bob01"))
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(View.GONE, profile.findViewById<View>(ViewIds.profile_channel_user_actions)!!.visibility)
        profile.findViewById<View>(ViewIds.profile_contact_request_actions_remove)!!.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findUserByName("bob01") == null })
        assertEquals("[\"carol1\",\"dave01\"]", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("contacts").toString())
        // Alice makes the channel a favourite from its long-press menu on the channels tab: the
        // server keeps it on her favourites list and the menu then offers to unfavourite it.
        home.selectTab(RecentTabs.CHANNELS)
        AppTestSupport.idle()
        assertEquals(listOf("details_menu_favorite"), tapMenuRow(home.currentScreen() as ChannelsTab, "news", "details_menu_favorite"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news")!!.isStarred() })
        assertEquals("news", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONObject("lists")
            .getJSONObject("favorites").getJSONArray("items").getJSONObject(0).getJSONObject("data").getString("name"))
        assertEquals(listOf("details_menu_unfavorite"), tapMenuRow(home.currentScreen() as ChannelsTab, "news", null))
        // Alice deletes the channel from its menu on the main screen: the server drops it and so does her list.
        main.onContactMenuItem(contacts().findChannel("news"), ViewIds.menu_delete_contact, null, null)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news") == null })
        assertEquals("[]", JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("channels").toString())
    }

    @Test
    fun theChannelMenusDisconnectTakesTheChannelOfflineAndItsConnectBringsItBack() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && contacts().findChannel("news")?.status == 2 })
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().tabsController!!
        home.selectTab(RecentTabs.CHANNELS)
        AppTestSupport.idle()
        // Her Disconnect takes the channel offline, and the server keeps her off it; its menu then offers Connect, which brings it back.
        fun disconnected() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").optJSONArray("disconnected")?.toString()
        tapMenuRow(home.currentScreen() as ChannelsTab, "news", "menu_disconnect_channel")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news")!!.status == 0 && disconnected() == "[\"news\"]" })
        tapMenuRow(home.currentScreen() as ChannelsTab, "news", "menu_connect_channel")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { contacts().findChannel("news")!!.status == 2 && disconnected() == "[]" })
    }

    @Test
    fun favouritesSetOnHerOtherDeviceShowAfterTheSignIn() {
        // Alice's other device makes the channel and Bob her favourites at the server.
        Socket("127.0.0.1", server.snPort).use { pipe ->
            for ((name, channel) in listOf("news" to true, "bob01" to false)) {
                pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "list_add").put("id", "favorites").put("data", JSONObject().put("name", name).put("channel", channel))
                    .toString().toByteArray(), "alice1", null, null, true, null, null, "c$name", 0, null, "r$name", null, null, false, false, null, null))
            }
            assertTrue(AppTestSupport.waitFor { JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").optJSONObject("lists")?.getJSONObject("favorites")?.getJSONArray("items")?.length() == 2 })
        }
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { signedIn() && contacts().findChannel("news")?.isStarred() == true && contacts().findUserByName("bob01")?.isPinned() == true })
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().tabsController!!
        // Bob's row on the users tab and the channel's on the channels tab draw the star after the name.
        fun starred(tab: RecentTabs, name: String): Boolean {
            home.selectTab(tab)
            AppTestSupport.idle()
            val list = home.currentScreen()!!.listView!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            val row = (0 until list.childCount).map(list::getChildAt).first { name in textsOf(it) }
            return AppTestSupport.views(row).filterIsInstance<TextView>().first { it.text.toString() == name }.compoundDrawablesRelative[2] != null
        }
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { starred(RecentTabs.USERS, "bob01") && starred(RecentTabs.CHANNELS, "news") })
        // Her Unfavourite from the channel's menu takes its star off; her Favourite on this device puts it back.
        assertEquals(listOf("details_menu_unfavorite"), tapMenuRow(home.currentScreen() as ChannelsTab, "news", "details_menu_unfavorite"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { !starred(RecentTabs.CHANNELS, "news") })
        assertEquals(listOf("details_menu_favorite"), tapMenuRow(home.currentScreen() as ChannelsTab, "news", "details_menu_favorite"))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { starred(RecentTabs.CHANNELS, "news") })
        assertTrue(starred(RecentTabs.USERS, "bob01"))
    }
}
