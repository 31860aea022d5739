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

/** Carol's contact request reaches Alice as she signs in; the invites screen lists it and Alice accepts it there. */
@RunWith(AppTestRunner::class)
class InvitesJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":[],"requests":["carol1"]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]},
            "carol1":{"name":"carol1","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]}},"channels":{}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun textsOf(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pending() = AppTestSupport.component.notificationCenter.get().pendingCount

    private fun aliceContacts() = JSONObject(dataFile.readText()).getJSONObject("accounts").getJSONObject("alice1").getJSONArray("contacts").toString()

    @Test
    fun aContactRequestShowsOnTheInvitesScreenAndIsAccepted() {
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.startService()
        AppTestSupport.signInOnScreen("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { pending() == 1 })
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = screen.listView!!
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).first { "carol1" in textsOf(list.getChildAt(it)) }
        list.onItemLongClickListener.onItemLongClick(list, list.getChildAt(row), row, row.toLong())
        val menu = screen.popupMenu!!.listView
        menu.performItemClick(menu, 0, 0)
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { aliceContacts() == "[\"bob01\",\"carol1\"]" })
        assertTrue(pending() == 0)
    }
}
