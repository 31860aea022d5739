/*
 * Drives two app paths under Robolectric: the signup flow's network step, which checks a phone
 * number against the chosen country's rules, and the external config content provider, whose
 * exported rows feed the app's settings. The signup test builds the flow activity, navigates to
 * the network step and reads its fragment from the nav host. The config test registers the
 * provider before MainActivity starts, then reads and updates rows on a separate thread. Queued
 * main-looper work is run by idle() or by AppTestSupport.waitFor, so the tests' asserts see its
 * results.
 */
package com.seldezo.ui

import android.content.ContentValues
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Looper
import androidx.navigation.findNavController
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.externalconfig.provider.ExternalConfigProvider
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class MiscJobsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper's queued tasks, so activity setup and navigation finish before views or
     * destinations are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun networkStep(): GalroVanSignupNetworkFragment {
        val activity = Robolectric.buildActivity(GalroVanFlowActivity::class.java).setup().get()
        idle()
        activity.signupNavigator.navigateTo(navigation.WorkDomainFlowCorporateNetworkDomainFlow(), null)
        idle()
        val navController = activity.findNavController(ViewIds.work_domain_flow_navigation)
        // Fails here if the navigation led to any other step, before the cast below can fail.
        assertEquals(ViewIds.galroVanSignupNetworkFragment, navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.work_domain_flow_navigation)!!
        // The nav host's primary navigation fragment is the destination now shown.
        return host.childFragmentManager.primaryNavigationFragment as GalroVanSignupNetworkFragment
    }

    @Test
    fun theSignupNetworkStepChecksThePhoneNumberOfTheChosenCountry() {
        AppTestSupport.awaitStrings()
        val fragment = networkStep()
        val binding = fragment.binding
        // The country picker reads the country's number rules from the library's data.
        binding.galroVanSignupCountryCodePicker.setCountryForNameCode("US")
        binding.galroVanSignupPhone.setText("12")
        // "12" is too short for US numbers, so the click sets the localized invalid-number error
        // on the field.
        binding.galroVanSignupActionButton.performClick()
        idle()
        assertEquals(AppServices.languageManager.getString("work_domain_upsell_phone_number_invalid"),
            binding.galroVanSignupPhone.error?.toString())
        // A number the US rules accept clears the error on the next click.
        binding.galroVanSignupPhone.setText("2015550123")
        binding.galroVanSignupActionButton.performClick()
        idle()
        assertNull(binding.galroVanSignupPhone.error)
    }

    /** The provider's rows, read as another caller would: off the main thread. */
    private fun exportedRows(): Map<String, ContentValues> {
        val rows = HashMap<String, ContentValues>()
        // Joining the thread before returning makes sure the map is filled; a repeated key keeps
        // its last row.
        val reader = Thread {
            context.contentResolver.query(EXPORTED_VALUES, null, null, null, null)!!.use { cursor ->
                while (cursor.moveToNext()) {
                    val row = ContentValues()
                    DatabaseUtils.cursorRowToContentValues(cursor, row)
                    rows[row.getAsString("configurable_value_key")] = row
                }
            }
        }
        reader.start()
        reader.join()
        return rows
    }

    @Test
    fun aSettingChangedThroughTheConfigProviderReachesTheAppsSettings() {
        // As at a process start, the provider is created before the app's settings are loaded.
        Robolectric.setupContentProvider(ExternalConfigProvider::class.java, "com.seldezo.externalconfig.provider")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits until the loaded settings show up as a row; if the row never appears, the !! on
        // the next line fails.
        AppTestSupport.waitFor { exportedRows()["keepBtAudioOn"] != null }
        val row = exportedRows()["keepBtAudioOn"]!!
        assertEquals("false", row.getAsString("default"))
        val component = (context as SeldezoApplication).generatedComponent() as ApplicationComponent
        val keepOn = (component.alertConfigProvider.get() as app.dispatch2.ConfigStore).getKeepBtAudioOn()
        assertFalse(keepOn.value)

        // The whole row goes back with "external" set, so the other columns are sent unchanged.
        row.put("external", "true")
        val writer = Thread { context.contentResolver.update(EXPORTED_VALUES, row, null, null) }
        writer.start()
        writer.join()
        // The update reaches keepOn after the writer returns, so the test polls instead of
        // asserting at once.
        AppTestSupport.waitFor { keepOn.value }
        assertTrue(keepOn.value)
    }

    private companion object {
        val EXPORTED_VALUES: Uri = Uri.parse("content://com.seldezo.externalconfig.provider/exported_values")
    }
}
