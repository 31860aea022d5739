package com.seldezo.ui

import android.widget.Button
import android.widget.TextView
import app.resources.ViewIds
import app.ui.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class ScreensSZJobsTest {
    private val strings get() = AppServices.languageManager

    @Test
    fun theThirdPartyInfoListsTheLibraries() {
        val activity = Robolectric.buildActivity(ThirdPartyInfoActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(ViewIds.text).text.toString()
        assertTrue(text.startsWith(strings.getString("third_party_info_text")))
        assertTrue(text.contains("\nOpus\n") && text.contains("\nWhisper.cpp\n"))
    }

    @Test
    fun theWelcomeScreenOfANewUserOpensTheSignUp() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        val signUp = activity.findViewById<Button>(ViewIds.signUpButton)
        assertEquals(strings.getString("welcome_screen_sign_up"), signUp.text.toString())
        signUp.performClick()
        assertEquals(SignupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
