package com.seldezo.ui

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.account3.AccountManager2
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.CustomizationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.HttpService
import server.LocalServer
import testing.AppTestRunner
import testing.AppTestSupport
import java.io.File

/**
 * The open contact's settings (ContactSettingsPanel) atop the menu that the talk page's More opens:
 * signed in from the launcher at the local server, Alice sets Bob's volume with a finger on its
 * slider.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ContactSettingsJobTest {
    private val dataFile = File.createTempFile("server", ".json").apply {
        writeText("""{"accounts":{"alice1":{"name":"alice1","password":"secret99","contacts":["bob01"],"channels":[],"requests":[]},
            "bob01":{"name":"bob01","password":"secret99","contacts":["alice1"],"channels":[],"requests":[]}},"channels":{}}""")
    }
    private val server = LocalServer(dataFile).start()

    @After
    fun tearDown() {
        server.close()
        dataFile.delete()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The waits look the session up each time: a lambda that captures it breaks the runner.
    private fun bobLoaded() = AppTestSupport.component.chatSessionProvider.get().isSignedIn() &&
        (AppTestSupport.component.accountRegistryProvider.get() as AccountManager2).getCurrent().contactRepository.findUserByName("bob01") != null

    private fun volumeText(value: Int) = AppServices.languageManager.getString("profile_user_volume_db").replace("%value%", value.toString())

    /** More's tap on the talk page; gives the sheet that it opened. */
    private fun more(main: MainActivity): BottomSheetListDialog {
        AppTestSupport.tap(main.findViewById<View>(ViewIds.details_button_options)!!)
        return ShadowDialog.getLatestDialog() as BottomSheetListDialog
    }

    @Test
    fun aUsersTalkPagesMoreShowsItsVolumeWhoseSliderSetsTheVolumeThatItsTalksPlayAt() {
        HttpService.route("127.0.0.1:${server.httpPort}")
        (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(server.config())
        AppTestSupport.bindOverlayService()
        val signin = AppTestSupport.signInFromTheLauncher("alice1", "secret99")
        assertTrue(AppTestSupport.waitFor({ AppTestSupport.advance(); AppTestSupport.runStartedServices() }) { bobLoaded() })
        val main = Robolectric.buildActivity(MainActivity::class.java, generateSequence { shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == MainActivity::class.java.name }).setup().get()
        // Bob's row on the users tab opens his talk page.
        main.tabsController!!.selectTab(RecentTabs.USERS)
        repeat(5) { AppTestSupport.advance() }
        val list = main.tabsController!!.currentScreen()!!.listView!!
        AppTestSupport.tap((0 until list.childCount).map(list::getChildAt).first { "bob01" in texts(it) })
        repeat(3) { AppTestSupport.advance() }
        assertEquals("bob01", main.talkScreen!!.contact.name)

        var sheet = more(main)
        assertTrue(sheet.isShowing)
        assertTrue(texts(sheet.window!!.decorView).toString(), volumeText(0) in texts(sheet.window!!.decorView))
        // A finger at three quarters of the slider raises Bob's volume, which the sheet shows.
        val seek = sheet.findViewById<SeekBar>(ViewIds.volume_seek)!!
        val at = IntArray(2).also { seek.getLocationInWindow(it) }
        val now = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            seek.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, action, at[0] + seek.width * 0.75f, at[1] + seek.height / 2f, 0))
        AppTestSupport.idle()
        val volume = (AppTestSupport.component.serviceClientProvider.get() as app.messages.ServiceClient).getVolume("bob01")
        assertTrue("$volume", volume in 10..40)
        assertTrue(volumeText(volume) in texts(sheet.window!!.decorView))
        // Back closes the sheet; More opens it again with Bob's volume.
        AppTestSupport.back(main)
        assertFalse(sheet.isShowing)
        sheet = more(main)
        assertEquals(40 + volume, sheet.findViewById<SeekBar>(ViewIds.volume_seek)!!.progress)
    }
}
