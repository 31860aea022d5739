/*
 * Tests the invites screen against a LocalServer seeded with alice1, who holds requests from
 * carol1 and dave01 and already has bob01 as a contact. openInvites signs Alice in and waits for
 * two pending requests before opening NotificationsActivity. Each test then acts on the screen and
 * polls the data file for Alice's contacts, requests or blocked list.
 */
package com.seldezo.ui

import android.view.View
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport

/** Carol's and Dave's contact requests reach Alice as she signs in; the invites screen lists them, and Alice accepts one there, or declines or blocks them all. */
@RunWith(AppTestRunner::class)
class InvitesJobTest {
    /**
     * An instance field, and JUnit makes a new instance for each test, so every test gets a fresh
     * file and server.
     */
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":[],"requests":["carol1","dave01"]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
            "carol1":{"name":"carol1","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
            "dave01":{"name":"dave01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]}},"channels":{}}""")
    }
    /**
     * The server starts as soon as the test instance is built, and tearDown closes it.
     */
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    /**
     * Unlike Screens.texts, this includes empty and hidden TextViews.
     */
    private fun textsOf(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pending() = AppTestSupport.component.notificationCenter.get().pendingCount

    /**
     * Gives the array's JSON text, or null when Alice has no such list. The tests compare it as an
     * exact string, so the entries' order matters.
     */
    private fun alice(list: String) = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").optJSONArray(list)?.toString()

    /** Signs Alice in and opens the invites screen once both requests have reached her. */
    private fun openInvites(): NotificationsActivity {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        // The service starts after the config lock, so it uses the local server.
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        // The screen opens only once both requests are pending, so its list shows both.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { pending() == 2 })
        return Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
    }

    @Test
    fun aContactRequestShowsOnTheInvitesScreenAndIsAccepted() {
        val screen = openInvites()
        val list = screen.listView!!
        // A ListView creates its row views only in layout, and before this childCount is 0.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).first { "carol1" in textsOf(list.getChildAt(it)) }
        // A long press on carol1's row opens the popup menu for that request.
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(row), row, row.toLong())
        val menu = screen.popupMenu!!.listView
        // Position 0, the menu's first item, accepts the request.
        menu.performItemClick(menu, 0, 0)
        // bob01 stays, and carol1 is added after him.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice("contacts") == "[\"bob01\",\"carol1\"]" })
        // Only dave01's request is still pending.
        assertTrue(pending() == 1)
    }

    @Test
    fun declineAllDeclinesEveryRequest() {
        openInvites().declineAllButton.performClick()
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice("requests") == "[]" })
        assertTrue(pending() == 0)
        // Declining blocks no one, so no blocked list appears.
        assertTrue(alice("blocked") == null)
    }

    @Test
    fun blockAllBlocksEveryRequester() {
        openInvites().blockAllButton.performClick()
        // Both requesters are blocked, in the order their requests were held.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { alice("blocked") == "[\"carol1\",\"dave01\"]" })
        assertTrue(pending() == 0)
    }
}
