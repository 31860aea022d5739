/*
 * Builds the admin console benefits activity under the app's test runner, idles the main looper,
 * and checks that the title and first item views show the texts held in its view model's benefits
 * state. The first assertion makes a wrong application class fail plainly before the screen is
 * built.
 */
package com.seldezo.ui.adminconsolebanner

import android.os.Looper
import com.seldezo.ui.SeldezoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class AdminConsoleBenefitsActivityTest {
    @Test
    fun theBenefitsScreenShowsTheTextsOfItsHiltViewModel() {
        assertTrue(RuntimeEnvironment.getApplication() is SeldezoApplication)
        // The screen asks for its view model through Hilt's activity factory.
        val activity = Robolectric.buildActivity(AdminConsoleBenefitsActivity::class.java).setup().get()
        // Idling runs the posted work, so the view model's state has reached the bindings before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val benefits = activity.viewModel.benefits.value
        // A non-empty title keeps the comparison below from passing on two empty texts.
        assertTrue(benefits.title.isNotEmpty())
        assertEquals(benefits.title, activity.binding.titleTextView.text.toString())
        assertEquals(benefits.itemOneText, activity.binding.itemOneTextView.text.toString())
    }
}
