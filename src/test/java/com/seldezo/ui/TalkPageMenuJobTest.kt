package com.seldezo.ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Alice, signed in at the local server, on the talk page of the channel that she owns: More and the
 * menu key open the channel's menu, whose Favorite, Manage channel and Disconnect do their jobs
 * (its Delete all messages is ConversationMenusJobTest's); a touch on its title renames it.
 */
@RunWith(AppTestRunner::class)
class TalkPageMenuJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":[],"channels":["news"],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":[],"channels":["news"],"requests":[]}},
            "channels":{"news":{"name":"news","owner":"alice1","members":["alice1","bob01"]}}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The waits look the channel up each time: a lambda that captures it breaks the runner.
    private fun news() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findChannel("news")

    private fun alice() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1")

    /** The rows of the menu that opened last, by their texts. */
    private fun menuRows(): Map<String, View> {
        val rows = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        return (0 until rows.childCount).map(rows::getChildAt).associateBy { textsOf(it).joinToString(" ") }
    }

    private fun string(key: String) = AppServices.languageManager.getString(key)

    private fun menuKey(main: MainActivity) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) main.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_MENU))
        AppTestSupport.idle()
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun moreAndTheMenuKeyOpenTheChannelsMenuWhoseFavoriteManageAndDisconnectDoTheirJobs() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() && news()?.status == 2 })
        val context = RuntimeEnvironment.getApplication()
        val page = Intent(context, MainActivity::class.java).putExtra("com.seldezo.activateContact", true).putExtra("com.seldezo.channel", true).putExtra("com.seldezo.name", "news")
        val main = Robolectric.buildActivity(MainActivity::class.java, page).setup().visible().get()
        AppTestSupport.idle()
        // More lists the channel's menu: she may make it a favourite, manage it (she owns it) and disconnect it.
        AppTestSupport.tap(main.findViewById<View>(ViewIds.details_button_options)!!)
        assertEquals(listOf("details_menu_favorite", "details_menu_manage_channel", "details_menu_disconnect", "translations_menu_disable", "menu_delete_all_messages").map(::string), menuRows().keys.toList())
        AppTestSupport.tap(menuRows().getValue(string("details_menu_favorite")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news()!!.isStarred() })
        assertEquals("news", alice().getJSONObject("lists").getJSONObject("favorites").getJSONArray("items").getJSONObject(0).getJSONObject("data").getString("name"))
        // The menu key opens it too, which now offers to unfavourite it; Manage channel opens the channel's profile.
        menuKey(main)
        assertEquals(listOf("details_menu_unfavorite", "details_menu_manage_channel", "details_menu_disconnect", "translations_menu_disable", "menu_delete_all_messages").map(::string), menuRows().keys.toList())
        AppTestSupport.tap(menuRows().getValue(string("details_menu_manage_channel")))
        val profile = shadowOf(main).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("news", profile.getStringExtra("contact_name"))
        // Disconnect takes the channel offline, and the server keeps her off it; the menu then offers no Disconnect.
        menuKey(main)
        AppTestSupport.tap(menuRows().getValue(string("details_menu_disconnect")))
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { news()!!.status == 0 && alice().optJSONArray("disconnected")?.toString() == "[\"news\"]" })
        menuKey(main)
        assertEquals(listOf("details_menu_unfavorite", "details_menu_manage_channel", "menu_delete_all_messages").map(::string), menuRows().keys.toList())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun aTouchOnTheChannelsTitleNamesItOnItsPageAndOnHerChannelsTab() {
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "alice1", "secret99", "news")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen?.contact?.name == "news" })
        AppTestSupport.idle()
        val title = main.findViewById<View>(ViewIds.actionbar_header)!!
        AppTestSupport.tap(title)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val field = AppTestSupport.views(dialog.window!!.decorView).filterIsInstance<android.widget.EditText>().single()
        assertEquals("news", field.text.toString())
        AppTestSupport.type(field, "Morning news")
        AppTestSupport.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        // The page's title shows the name she gave the channel, and so does its row on her channels tab.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { "Morning news" in textsOf(title) })
        AppTestSupport.back(main)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) {
            main.tabsController!!.selectTab(RecentTabs.CHANNELS)
            val list = main.tabsController!!.currentScreen()!!.listView!!
            (0 until list.childCount).any { "Morning news" in textsOf(list.getChildAt(it)) }
        })
    }
}
