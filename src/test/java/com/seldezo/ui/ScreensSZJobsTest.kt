/*
 * Robolectric tests for further screens. Screens with no plug-in are built straight from their
 * classes. Plug-in screens are opened, as in the app, from an intent that the PlugInHost creates
 * once the client has started and the controller has reported itself initialized. Each test then
 * clicks a button and checks the result: a label, an error text, a started activity, a finishing
 * screen or the state that the shift service holds.
 */
package com.seldezo.ui

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.core.twofa.TwoFactorViewBinding
import com.seldezo.core.twofa.TwoFactorViewModel
import com.seldezo.platform.plugins.PlugInActivity
import com.seldezo.plugins.PlugInActivityRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

@RunWith(AppTestRunner::class)
class ScreensSZJobsTest {
    /**
     * A getter, so each use reads AppServices.languageManager at that moment instead of keeping
     * the instance from construction.
     */
    private val strings get() = AppServices.languageManager

    @Test
    fun theThirdPartyInfoListsTheLibraries() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(ThirdPartyInfoActivity::class.java).setup().get()
        val text = activity.findViewById<TextView>(ViewIds.text).text.toString()
        assertTrue(text.startsWith(strings.getString("third_party_info_text")))
        // The newlines on both sides require each library name to stand on a line of its own.
        assertTrue(text.contains("\nOpus\n") && text.contains("\nWhisper.cpp\n"))
    }

    @Test
    fun theWelcomeScreenOfANewUserOpensTheSignUp() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        val signUp = activity.findViewById<Button>(ViewIds.signUpButton)
        assertEquals(strings.getString("welcome_screen_sign_up"), signUp.text.toString())
        signUp.performClick()
        // The click is seen only through the intent that Robolectric records, because the sign-up
        // screen is not launched.
        assertEquals(SignupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theTwoFactorScreenAsksForTheCodeBeforeSubmitting() {
        AppTestSupport.startClient()
        AppTestSupport.awaitStrings()
        val uiManager = component.appControllerProvider.get() as app.ui.AppController
        AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() }
        // The request that the sign-in's two-factor step hands to the plug-in host.
        val intent = (component.plugInHostProvider.get() as app.plugins.PlugInHost).createActivityIntent(PlugInActivityRequest(
            TwoFactorViewModel::class.java, TwoFactorViewBinding::class.java, 805306368, plugin.BackAction.goBack,
            Bundle().apply { putString("com.seldezo.email", "user01@example.com") }))
        val activity = Robolectric.buildActivity(PlugInActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(strings.getString("2fa_body").replace("%email%", "user01@example.com"), activity.findViewById<TextView>(ViewIds.prompt_body).text.toString())
        // The code field is left empty, so the click must give the empty-code error rather than
        // submit.
        activity.findViewById<Button>(ViewIds.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(strings.getString("2fa_code_empty"), activity.findViewById<TextView>(ViewIds.error).text.toString())
    }

    @Test
    fun theEndShiftCountdownCanBeCancelled() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity::class.java).setup().get()
        // The countdown shows its cancel button in a dialog, not in the activity's own views, so
        // the latest dialog is searched.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val cancel = dialog.findViewById<Button>(ViewIds.cancel)
        assertEquals(strings.getString("button_cancel"), cancel.text.toString())
        cancel.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theStartShiftScreenAsksForANameAndHandsTheNamedShiftToTheShiftManager() {
        AppTestSupport.awaitStrings()
        AppTestSupport.startClient()
        val uiManager = component.appControllerProvider.get() as app.ui.AppController
        AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() }
        val intent = (component.plugInHostProvider.get() as app.plugins.PlugInHost).createActivityIntent(PlugInActivityRequest(
            com.seldezo.ui.shareddevicesplugin.StartShiftViewModel::class.java,
            Class.forName("com.seldezo.ui.shareddevicesplugin.StartShiftViewBinding").asSubclass(app.plugins2.PlugInBinder::class.java)))
        val activity = Robolectric.buildActivity(PlugInActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(strings.getString("start_shift_name_tip"), activity.findViewById<TextView>(ViewIds.label).text.toString())
        // Without a name the shift manager refuses the start and the screen shows why.
        val button = activity.findViewById<Button>(ViewIds.button)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The error text must equal the language manager's message for code 28 exactly.
        assertEquals(strings.getErrorMessage(28, null).toString(), activity.findViewById<TextView>(ViewIds.error).text.toString())
        activity.findViewById<android.widget.EditText>(ViewIds.editText).setText("Ann Lee")
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After a valid start, the error is cleared to an empty string rather than hidden with its
        // old text.
        assertEquals("", activity.findViewById<TextView>(ViewIds.error).text.toString())
        // The !! fails the test if the shift service holds no pending shift.
        assertEquals("Ann Lee", component.shiftServiceProvider.get().pendingShift!!.displayName)
    }
}
