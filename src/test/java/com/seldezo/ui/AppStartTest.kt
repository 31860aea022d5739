package com.seldezo.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class AppStartTest {
    @Test
    fun theApplicationStartsAndTheLauncherScreenOpens() {
        assertTrue(RuntimeEnvironment.getApplication() is SeldezoApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.window.decorView.isAttachedToWindow)
        assertTrue(activity.findViewById<android.view.View>(app.resources.ViewIds.flipper) is ViewFlipper)
    }

    @Test
    fun theMainScreenOfAFreshStartShowsTheAccountsPage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The pages' collectors run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val flipper = activity.flipper!!
        val pages = activity.pages!!
        assertEquals(pages.size, flipper.childCount)
        // No account is signed in on a fresh start, so the accounts page, which adds one, shows.
        val accounts = activity.accountsPage!!
        assertSame(accounts, activity.currentPage())
        assertSame(accounts.root, flipper.currentView)
        assertTrue(pages.any { it === activity.tabsController } && pages.any { it === activity.talkScreen })
        // The home tabs hold the recents, users and channels tabs, which their pager shows.
        val home = activity.tabsController!!
        assertEquals(listOf(RecentTabs.RECENT, RecentTabs.USERS, RecentTabs.CHANNELS), home.screens.map { it.type })
        assertEquals(3, home.pager.adapter!!.count)
        assertTrue(app.contacts.ServiceHolder.instance is ActiveContactProvider)
        // The screen closes without an exception, and hands its pages' contact no longer on.
        controller.pause().stop().destroy()
        assertTrue(app.contacts.ServiceHolder.instance == null)
    }

    @Test
    fun theStartLoadsTheNativeLibrariesWithoutAFailedTaskInTheLog() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        testing.AppTestSupport.awaitAppStart()
        // The app's log, as a problem report sends it: the start's native libraries task ran and failed in none of its steps.
        val log = (app.ui.AppServices.logger.getSnapshot(0).items as List<*>).joinToString("\n")
        assertTrue("(APP) Loading native libs" in log)
        assertTrue(log.lines().filter { "Failed to run async task" in it }.toString(), "Failed to run async task" !in log)
    }
}
