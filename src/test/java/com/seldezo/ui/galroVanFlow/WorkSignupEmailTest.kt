/*
 * Fills the work sign-up flow's email field with a valid address, taps continue, and waits for the
 * field's error. It then checks that the error equals the localized native error string and that
 * the loading flag is off again.
 */
package com.seldezo.ui.galroVanFlow

import android.os.Looper
import app.resources.ViewIds
import app.ui.AppServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class WorkSignupEmailTest {
    @Test
    fun aValidAddressIsCheckedWithTheServerAndItsUnreachableAnswerShows() {
        testing.AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(GalroVanFlowActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is reached through the navigation host's primary fragment; the cast fails
        // if the flow starts on another page.
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.work_domain_flow_navigation)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as GalroVanEmailFragment
        val input = fragment.binding.fragmentGalroVanEmailInputEmail
        input.editText!!.setText("admin@company.example")
        fragment.binding.fragmentGalroVanEmailContinueButton.performClick()
        // The check is posted to the sign-up service, which no server answers here.
        AppTestSupport.waitFor { input.error != null }
        assertEquals(AppServices.languageManager.getString("work_domain_flow_email_error_native"), input.error.toString())
        assertFalse(fragment.emailViewModel.loadingState.value)
    }
}
