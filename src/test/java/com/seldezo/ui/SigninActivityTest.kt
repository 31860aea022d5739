/*
 * Builds the sign-in screen under Robolectric once the localized strings are loaded, then checks
 * that it stays open, shows its first page and labels the username field with the language
 * manager's text.
 */
package com.seldezo.ui

import app.resources.ViewIds
import app.ui.AppServices
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class SigninActivityTest {
    @Test
    fun theSignInScreenShowsItsFormWithTheLocalizedLabels() {
        // Load the strings before building the activity, since the expected hint is read from the
        // same language manager.
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        val flipper = activity.findViewById<android.widget.ViewFlipper>(ViewIds.login_flipper)
        // The form is expected on the flipper's first child, index 0.
        assertEquals(0, flipper.displayedChild)
        val username = activity.findViewById<TextInputLayout>(ViewIds.login_username)
        assertEquals(AppServices.languageManager.getString("login_username_label"), username.hint.toString())
    }
}
