package com.seldezo.ui

import app.ui.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class LocaleLoadTest {
    @Test
    fun theStartsLocaleLoadGivesEnglishAndTheKeyForAnUnknownKey() {
        // The start's client creation loads the list of lng/ assets and picks the language.
        AppTestSupport.startClient()
        val strings = AppServices.languageManager
        AppTestSupport.awaitStrings()
        assertEquals("en", strings.getLanguageCode())
        assertEquals(listOf("English"), strings.getLanguages().map { it.name })
        assertEquals("Cancel", strings.getString("button_cancel"))
        assertEquals("no_such_key", strings.getString("no_such_key"))
    }

    @Test
    fun theMainScreenOpenedBeforeTheLocaleLoadShowsEnglishOnceItLoads() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = activity.connectionBanner!!
        // The loaded language is announced to the open screens, which set their texts again.
        assertTrue(AppTestSupport.waitFor { banner.signInButton!!.text.toString() == "Reconnect" })
        // So does the accounts page's view model: its buttons' descriptions.
        assertTrue(AppTestSupport.waitFor { activity.findViewById<android.view.View>(app.resources.ViewIds.login_add).contentDescription == "Add account" })
    }
}
