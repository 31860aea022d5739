/*
 * Runs the group page end to end against a local server that is seeded from a temporary JSON file.
 * Dave's socket subscribes first so that he is online. Alice then signs in from the launcher, and
 * the test walks from recents to the group page, then through the More menu to the add-users
 * screen. UI checks read rows that are on screen. The add check reads the server's data file, so
 * it passes only once the server has written the new member there.
 */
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
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/**
 * Alice's group with Bob and Carol: its page lists its users, and its More → Add users adds
 * Dave, her contact online on his own pipe, at the server and on the page.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GroupPageUsersJobTest {
    /**
     * Lazy, and read first inside dataFile's JSON, so the server knows dave01 by this key pair's
     * public half.
     */
    private val daveKeys by lazy { t7.CryptoImpl().generateKeys() }
    /**
     * The group's created time is an hour before now, in epoch seconds (current millis / 1000 -
     * 3600).
     */
    private val dataFile by lazy { File.createTempFile("server", ".json").apply { writeText("""{"accounts":{
        "alice1":{"name":"alice1","password":"secret99","contacts":["bob01","carol1","dave01"],"channels":[],"requests":[],
            "conversations":[{"id":"c7001","name":"","users":["alice1","bob01","carol1"],"created":${System.currentTimeMillis() / 1000 - 3600}}]},
        "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
        "carol1":{"name":"carol1","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
        "dave01":{"name":"dave01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[],"public_key":"${daveKeys.publicKey.serialize()}"}},
        "channels":{}}""") } }
    /**
     * Starts on its first use, which is reading snPort in the test.
     */
    private val server by lazy { LocalServer(dataFile).start() }
    /**
     * The test must assign this, because tearDown closes it and would throw on an unassigned
     * lateinit.
     */
    private lateinit var pipe: Socket

    /**
     * Closes Dave's socket and the server before the data file they use is deleted.
     */
    @After
    fun tearDown() {
        pipe.close()
        server.close()
        dataFile.delete()
    }

    private fun contacts() = (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository

    /**
     * Keeps only shown TextViews, so text in hidden views never matches a row.
     */
    private fun texts(view: View) = AppTestSupport.views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    /**
     * Covers only the children laid out now, not every adapter item, which is why the last check
     * asks the adapter itself.
     */
    private fun rows(list: android.widget.AdapterView<*>) = (0 until list.childCount).map(list::getChildAt)

    /**
     * Returns the first conversation's users as a compact JSON array string, so the add check
     * compares order and spelling exactly.
     */
    private fun groupUsers() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("conversations").getJSONObject(0).getJSONArray("users").toString()

    @Test
    fun aGroupsPageListsItsUsersAndItsAddUsersAddsAPickedUserAtTheServerAndOnThePage() {
        pipe = Socket("127.0.0.1", server.snPort)
        // The request is signed with daveKeys and made as dave01, so the server can match it to
        // the key the data file gives him.
        pipe.getOutputStream().write(j0_2.requestPacket(false, JSONObject().put("command", "subscribe").put("did", "dave").toString().toByteArray(), "dave01",
            null, null, true, null, null, "c1", 0, null, "r1", null, null, false, false, null, daveKeys))
        // Drains the server's replies on Dave's pipe; the parsed packets go into a list that is
        // discarded.
        AppTestSupport.readPipe(pipe, daveKeys, CopyOnWriteArrayList<PacketParser>())
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        // Each round advances the looper and runs started services until the one ad hoc group is
        // available and dave01 has status 2.
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) {
            contacts().getAdhocs().singleOrNull()?.isAvailable() == true && contacts().findUserByName("dave01")?.status == 2 })
        // Walks the sign-in screen's started activities and keeps the last one aimed at
        // MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, generateSequence { Shadows.shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().visible().get()
        main.tabsController!!.selectTab(RecentTabs.RECENT)
        val recents = main.tabsController!!.currentScreen()!!.listView!!
        // The group has no name, so its recents row is labelled by its other users, "bob01,
        // carol1".
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(recents).any { "bob01, carol1" in texts(it) } })
        AppTestSupport.tap(rows(recents).first { "bob01, carol1" in texts(it) })
        // The group's page lists its users from the server (Alice first), not "No users".
        val page = main.talkScreen!!
        val users = page.usersList!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { page.contact?.name == "c7001" && rows(users).firstOrNull()?.let { "alice1" in texts(it) } == true })
        assertFalse(AppServices.languageManager.getString("users_empty") in texts(page.usersPanel!!))
        // More → Add users opens the add-users screen, which lists Dave; a tap picks him and Add adds him at the server.
        AppTestSupport.tap(main.findViewById<View>(ViewIds.details_button_options)!!)
        // The More button opens a bottom sheet dialog whose items container holds the menu rows.
        val menu = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(ViewIds.bottomSheetDialogItemsContainer)!!
        AppTestSupport.tap((0 until menu.childCount).map(menu::getChildAt).first { AppServices.languageManager.getString("details_menu_add_users") in texts(it) })
        // The add-users screen is built from the intent that the main screen started.
        val add = Robolectric.buildActivity(AdhocAddUsersActivity::class.java, Shadows.shadowOf(main).nextStartedActivity).setup().visible().get()
        val candidates = add.primaryList!!
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { rows(candidates).any { "dave01" in texts(it) } })
        AppTestSupport.tap(rows(candidates).first { "dave01" in texts(it) })
        AppTestSupport.tap(add.findViewById<View>(res.R.id.menu_create)!!)
        // Succeeds only when dave01 is appended after the three existing users and the add screen
        // is finishing.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { groupUsers() == "[\"alice1\",\"bob01\",\"carol1\",\"dave01\"]" && add.isFinishing })
        // Back on the page, its users list holds him among the group's users (below the rows that show; the list scrolls).
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { (0 until users.adapter.count).any { row -> AppTestSupport.views(users.adapter.getView(row, null, users)).any { (it as? android.widget.TextView)?.text?.toString() == "dave01" } } })
    }
}
