package com.seldezo.ui.adminconsolebanner

import android.os.Looper
import app.account3.AccountManager2
import app.crypto.CryptoKeys
import app.ui.AccountDomains
import app.ui.AppServices
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.SeldezoApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppTestRunner
import testing.AppTestSupport

/** The admin console's link request, as the benefits screen and the manage tab send it and show how it ended. */
@RunWith(AppTestRunner::class)
class AdminConsoleRequestTest {
    /**
     * The component is read from the running application on each use, so it is the one Robolectric
     * made for the current test.
     */
    private val component: ApplicationComponent
        get() = (RuntimeEnvironment.getApplication() as SeldezoApplication).generatedComponent() as ApplicationComponent

    @Test
    fun theBenefitsActionSendsTheSignedRequestAndShowsThatNoServerTookIt() {
        // Both tests compare against localized strings, so they wait for the strings to be loaded
        // first.
        testing.AppTestSupport.awaitStrings()
        // A signed-in admin: the request is signed with the account's key and sent to its server,
        // where no web service answers here.
        val accounts = component.accountRegistryProvider.get() as AccountManager2
        val account = accounts.create("admin01", "secret99", "127.0.0.1", object : AccountDomains {})
        val pair = (testing.AppTestSupport.component.cryptoEngineProvider.get() as app.crypto.CryptoEngine).generateKeys()
        val key = pair.getPublicKey()
        // The keys object returns the generated pair and always reports itself valid.
        account.setSignInData(object : CryptoKeys {
            override fun getPublicKey() = key
            override fun getPrivateKey() = pair.getPrivateKey()
            override fun isValid() = true
        }, 1L)
        accounts.setCurrent(account)
        val activity = Robolectric.buildActivity(AdminConsoleBenefitsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.actionButton.performClick()
        assertTrue(AppTestSupport.waitFor { ShadowToast.getLatestToast() != null })
        assertEquals(AppServices.languageManager.getString("admin_console_benefits_error_toast"), ShadowToast.getTextOfLatestToast())
        // The submitting flag must be off again once the failure has been shown.
        assertFalse(activity.viewModel.isSubmitting.value)
    }

    @Test
    fun theManageTabsLinkRequestWithoutAnAccountShowsItsErrorDialog() {
        testing.AppTestSupport.awaitStrings()
        // Unlike the first test, no account is created or made current here.
        val activity = Robolectric.buildActivity(BralaLiaSettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        BralaLiaSettingsActivity.sendConsoleLink(activity)
        val message = AppServices.languageManager.getString("manage_tab_error_dialog_message")
        // While no dialog exists, the null makes the condition false and waitFor keeps trying.
        assertTrue(AppTestSupport.waitFor { ShadowDialog.getLatestDialog()?.let { message in texts(it.window!!.decorView) } == true })
    }

    /**
     * TextView comes first, so buttons and edit texts give their own text; groups are walked child
     * by child, and any other view adds nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
