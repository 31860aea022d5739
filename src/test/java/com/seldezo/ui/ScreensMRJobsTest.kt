package com.seldezo.ui

import android.content.Intent
import android.os.Looper
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import app.plugins.PlugInHost
import app.shifts.ShiftPlugIn
import app.ui.AppController
import com.seldezo.ui.mainmenu.MainMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component
import testing.AppTestSupport.startClient

@RunWith(AppTestRunner::class)
class ScreensMRJobsTest {
    @Test
    fun theStartAddsThePlugInsAndCompletesOnceTheyHaveStarted() {
        startClient()
        val uiManager = component.appControllerProvider.get() as AppController
        AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() }
        val host = component.plugInHostProvider.get() as PlugInHost
        assertTrue(host.plugins.isNotEmpty())
        assertNotNull(host.findPlugIn(ShiftPlugIn::class.java))
        // The start waits for the plug-ins (or their 4 s timeout) and the client, then marks the app initialized.
        assertTrue(uiManager.isInitialized())
    }

    @Test
    fun thePlugInScreenGetsThePlugInEnvironment() {
        val activity = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java).setup().get()
        assertSame(component.plugInEnvironmentProvider.get(), activity.environment)
    }

    @Test
    fun theNotificationsScreenOfARunningClientLabelsItsButtons() {
        AppTestSupport.awaitStrings()
        startClient()
        val intent = Intent(RuntimeEnvironment.getApplication(), NotificationsActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java, intent).setup().get()
        val strings = app.ui.AppServices.languageManager
        assertEquals(strings.getString("decline_all"), activity.declineAllButton.text.toString())
        assertEquals(strings.getString("block_all"), activity.blockAllButton.text.toString())
    }

    @Test
    fun thePttButtonsScreenOfARunningClientListsTheButtons() {
        startClient()
        val activity = Robolectric.buildActivity(PttButtonsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(app.resources.ViewIds.pttButtonsList)
        val adapter = list.adapter.let { if (it is HeaderViewListAdapter) it.wrappedAdapter else it }
        assertNotNull(adapter)
        assertTrue(adapter.count > 0)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theMainMenuShowsItsItems() {
        val controller = Robolectric.buildActivity(MainMenuActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        assertTrue((activity.viewModelDelegate.value.itemsState.value as List<*>?).orEmpty().isNotEmpty())
    }
    @Test
    fun theButtonConfigureScreenSwitchSetsBackgroundRemoteControl() {
        startClient()
        val registry = app.ui.AppServices.pttButtonsProvider.get() as app.account2.ButtonRegistry
        val button = registry.getButtons(null).filterIsInstance<app.session.BaseContact>().first()
        val intent = Intent(RuntimeEnvironment.getApplication(), PttButtonConfigureActivity::class.java).putExtra("buttonId", button.id)
        val activity = Robolectric.buildActivity(PttButtonConfigureActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        assertSame(button, activity.button)
        // The remote control switch writes the button's background handling.
        val switch = activity.remoteControlSwitch!!
        switch.toggle()
        assertEquals(switch.isChecked, button.handleInBackground)
        switch.toggle()
        assertEquals(switch.isChecked, button.handleInBackground)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
