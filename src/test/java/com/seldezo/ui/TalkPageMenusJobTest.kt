/*
 * Runs two of the talk page's menu items end to end against a local server loaded from a temporary
 * JSON file: the More sheet's translations switch on alice1's crew channel, and a history row's
 * Delete message on her page for bob01. Each test signs in first and then waits on the page, the
 * settings store and the message store. The helpers read only views that are on screen. pick finds
 * a row in the latest dialog by its localized string and not by its position, and advances once,
 * so a tap, then a read of the sheet, then a pick is the order each step follows.
 */
package com.seldezo.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.history3.MessageStore
import app.resources.ViewIds
import app.ui.AppServices
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Items of the talk page's menus: the More menu's translations switch and a history
 * row's Delete message. Alice signs in from the launcher at the local server and opens her crew
 * channel's page, or her contact Bob's.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TalkPageMenusJobTest {
    /**
     * alice1 owns crew and is its only member, and alice1 and bob01 list each other as contacts,
     * so bob01 has a row on her users tab.
     */
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":["crew"],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]}},
            "channels":{"crew":{"name":"crew","owner":"alice1","members":["alice1"]}}}""")
    }
    /**
     * The server starts when the class is built, so each test gets a fresh server and data file;
     * tearDown closes the server and deletes the file.
     */
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /**
     * The HTTP route to the server's port is set before sign-in. The wait needs both the identity
     * check, so that the current page is that very talk screen object, and the crew contact,
     * because the screen can exist before it holds the channel.
     */
    private fun crewPage(): MainActivity {
        HttpService.route("127.0.0.1:${server.httpPort}")
        val main = AppTestSupport.channelPageAfterSignIn(server.config(), "alice1", "secret99", "crew")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.currentPage() === main.talkScreen && main.talkScreen?.contact?.name == "crew" })
        return main
    }

    /**
     * Only views that are shown count, so text in hidden views never enters a comparison.
     */
    private fun texts(view: View) = AppTestSupport.views(view).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    private fun string(key: String) = AppServices.languageManager.getString(key)

    /** The rows' texts of the sheet that shows last. */
    private fun sheetTexts(): List<String> = texts(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!)

    /** A finger on the row of the dialog that shows last which reads the string [key]. */
    private fun pick(key: String) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // first throws if no shown TextView reads the string, and that fails the test there; the
        // advance lets work posted by the tap run.
        AppTestSupport.tap(AppTestSupport.views(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == string(key) })
        AppTestSupport.advance()
    }

    @Test
    fun theChannelsMoreTurnsTranslationsOffOnceAskedAndThenOnAgain() {
        val main = crewPage()
        // The same setting holder is read after each pick, so its value shows each change as it
        // lands.
        val setting = AppTestSupport.component.configStoreProvider.get().getVoiceToTextTranslationEnabled()
        val more = main.findViewById<View>(ViewIds.details_button_options)!!
        AppTestSupport.tap(more)
        // The message is the sheet's texts, so a failure shows which rows were there.
        assertTrue(sheetTexts().toString(), string("translations_menu_disable") in sheetTexts() && string("translations_menu_enable") !in sheetTexts())
        pick("translations_menu_disable")
        // It asks first; its Turn off turns them off.
        assertTrue(string("translations_switch_title") in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        pick("translations_switch_disable")
        // Turning off happens only after the confirm dialog's button, and it has taken effect by
        // the time pick returns.
        assertEquals(false, setting.value)
        // More now offers to turn them on, which it does at once.
        AppTestSupport.tap(more)
        assertTrue(sheetTexts().toString(), string("translations_menu_enable") in sheetTexts() && string("translations_menu_disable") !in sheetTexts())
        // Turning on asks nothing: the value is true straight after the pick.
        pick("translations_menu_enable")
        assertEquals(true, setting.value)
    }

    @Test
    fun aHistoryRowsDeleteMessageTakesHerTextOffTheHistory() {
        // This test does crewPage's setup by hand because it signs in from the launcher with the
        // overlay service bound and then opens the MainActivity intent that the launcher started.
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        fun bob() = (AppTestSupport.component.accountRegistryProvider.get() as app.account3.AccountManager2).getCurrent().contactRepository.findUserByName("bob01")
        // Each wait step also runs the services started so far, and the wait ends only when the
        // session is signed in and bob01 is in the contact repository.
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { AppTestSupport.component.chatSessionProvider.get().isSignedIn() && bob() != null })
        // The sequence drains the launcher's started intents until none is left, and last keeps
        // the latest one aimed at MainActivity; it throws if there is none.
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, generateSequence { org.robolectric.Shadows.shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().visible().get()
        main.tabsController!!.selectTab(RecentTabs.USERS)
        // Five advances give the users list time to fill before its children are read.
        repeat(5) { AppTestSupport.advance() }
        val users = main.tabsController!!.currentScreen()!!.listView!!
        AppTestSupport.tap((0 until users.childCount).map(users::getChildAt).first { "bob01" in texts(it) })
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { main.talkScreen?.contact?.name == "bob01" })
        val edit = main.findViewById<EditText>(ViewIds.textingEditText)!!
        AppTestSupport.tap(edit)
        AppTestSupport.type(edit, "hello bob")
        AppTestSupport.advance()
        AppTestSupport.tap(main.findViewById(ViewIds.textingSendButton)!!)
        val list = main.talkScreen!!.historyController.historyList!!
        // row and stored search again on each call, so the waits see the list and the store as
        // they are at that moment.
        fun row() = (0 until list.childCount).map(list::getChildAt).firstOrNull { row -> texts(row).any { it.startsWith("hello bob") } }
        // A null result counts as no messages.
        fun stored() = (AppTestSupport.component.messageStoreProvider.get() as MessageStore).loadMessages(null, 20, null, null, -1, null, null)?.items.orEmpty()
            .any { it.text?.startsWith("hello bob") == true }
        // The wait needs the row and the stored message both, so the delete check starts from a
        // text that is in both places.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row() != null && stored() })
        // A held finger on her row opens its menu, whose Delete message takes the row off the page and the store.
        AppTestSupport.tap(row()!!, 1000)
        assertTrue(sheetTexts().toString(), string("menu_delete_message") in sheetTexts())
        pick("menu_delete_message")
        // The row leaving the page is not enough; the store must lose the text too.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { row() == null && !stored() })
    }
}
