/*
 * Tests SSO sign-in under Robolectric. installBrowser registers a fake browser package on the
 * shadow package manager that resolves web VIEW intents and a custom tabs connection bound to
 * BrowserTabs, so SsoCustomTabsActivity1 can open its URL in that browser's tab. The other tests
 * go through SigninActivity and its SignInSsoFragment. Typing a network and pressing continue
 * starts SsoCustomTabsActivity1 with a url extra and flips the page to its second child. A blank
 * network and the lack of a custom tabs browser each show an error. Each test idles the main
 * looper after a click so posted work runs before the asserts.
 */
package com.seldezo.sso

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.brirafen.fragment.SignInSsoFragment
import app.resources.ViewIds
import app.ui.AppServices
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.SigninActivity
import com.seldezo.ui.ViewFlipper
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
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
class SsoJobsTest {
    /**
     * One package name serves both resolve entries, the bound service and the expected tab intent.
     */
    private val browser = "org.chromium.chrome"

    /** A browser that handles web links and offers a custom tabs service, as a phone has. */
    private fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val view = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = browser; name = "$browser.Main" } }
        // The browser activity is registered against a VIEW intent for a bare http Uri.
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), view)
        val tabs = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = browser; name = "$browser.Tabs" } }
        // setPackage ties the connection intent to this browser only.
        val connect = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(browser)
        pm.addResolveInfoForIntent(connect, tabs)
        // Binding the connection intent hands back BrowserTabs' binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            connect, ComponentName(browser, "$browser.Tabs"), BrowserTabs().onBind(connect))
    }

    /** The browser's custom tabs service: it takes every session. */
    private class BrowserTabs : CustomTabsService() {
        /**
         * Session calls answer true; post-message, relationship and file calls refuse with false
         * or 0.
         */
        override fun warmup(flags: Long) = true
        override fun newSession(token: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(token: CustomTabsSessionToken, url: Uri?, extras: Bundle?, others: List<Bundle>?) = true
        override fun extraCommand(command: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(token: CustomTabsSessionToken, bundle: Bundle?) = true
        override fun requestPostMessageChannel(token: CustomTabsSessionToken, origin: Uri) = false
        override fun postMessage(token: CustomTabsSessionToken, message: String, extras: Bundle?) = 0
        override fun validateRelationship(token: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
        override fun receiveFile(token: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
    }

    @Test
    fun theSsoTabScreenOpensTheSignInPageOfItsUrl() {
        installBrowser()
        val url = "https://domain-one.example/sso?network=acme&platform=android"
        // The activity is started with type 0 and the sign-in URL as extras.
        val intent = Intent(RuntimeEnvironment.getApplication(), SsoCustomTabsActivity1::class.java)
            .putExtra("type", 0).putExtra("url", url)
        val activity = Robolectric.buildActivity(SsoCustomTabsActivity1::class.java, intent).setup().get()
        // The activity stays open after it hands the URL to the browser.
        assertFalse(activity.isFinishing)
        // The sign-in page opens in the browser's tab.
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(url, tab.dataString)
        // The tab intent is pinned to the fake browser's package.
        assertEquals(browser, tab.`package`)
    }

    /** The sign-in screen with its SSO page, as the screen adds it for an SSO sign-in. */
    private fun ssoPage(): SignInSsoFragment {
        val activity = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        val fragment = SignInSsoFragment()
        // commitNow adds the fragment at once, under the tag "sso" that the last test also looks
        // up.
        activity.supportFragmentManager.beginTransaction().add(ViewIds.signInFragmentSso, fragment, "sso").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun continueOnTheSsoPageOpensTheSsoOfTheTypedNetwork() {
        val page = ssoPage()
        val flipper = page.requireView().findViewById<ViewFlipper>(ViewIds.ssoFlipper)
        // The stored account has no SSO address yet, so the page asks for the network.
        assertEquals(0, flipper.displayedChild)
        val network = page.requireView().findViewById<TextInputLayout>(ViewIds.ssoNetworkUrl)
        network.editText!!.setText("acme.domain-one.example")
        page.requireView().findViewById<View>(ViewIds.ssoNetworkContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The started intent is read from the application's shadow, not the activity's.
        val tab = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SsoCustomTabsActivity1::class.java.name, tab.component!!.className)
        assertEquals("https://domain-one.example/sso?network=acme&platform=android", tab.getStringExtra("url"))
        // After continue the flipper shows its second child.
        assertEquals(1, flipper.displayedChild)
    }

    @Test
    fun continueWithoutANetworkShowsTheEmptyNetworkErrorAndOpensNothing() {
        // Waits for the string table so getString returns the loaded texts that the screen shows.
        AppTestSupport.awaitStrings()
        val page = ssoPage()
        val network = page.requireView().findViewById<TextInputLayout>(ViewIds.ssoNetworkUrl)
        // A network of only spaces counts as empty.
        network.editText!!.setText("  ")
        page.requireView().findViewById<View>(ViewIds.ssoNetworkContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AppServices.languageManager.getString("error_empty_network"), network.error?.toString())
        // Null means nothing was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun withoutACustomTabsBrowserTheSsoPageShowsThatError() {
        AppTestSupport.awaitStrings()
        val page = ssoPage()
        page.requireView().findViewById<TextInputLayout>(ViewIds.ssoNetworkUrl).editText!!.setText("acme.domain-one.example")
        page.requireView().findViewById<View>(ViewIds.ssoNetworkContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tab screen opens on a device with no browser that offers custom tabs.
        val tabIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The tab activity is built from the exact intent the page started.
        val tab = Robolectric.buildActivity(SsoCustomTabsActivity1::class.java, tabIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The tab activity finishes itself, and the error shows on the SSO page that is still
        // open.
        assertTrue(tab.isFinishing)
        val error = page.requireView().findViewById<TextView>(ViewIds.ssoErrorText)
        assertEquals(AppServices.languageManager.getString("sso_error_custom_tabs_unavailable"), error.text.toString())
    }

    @Test
    fun continueWithSsoOnTheSignInScreenShowsTheSsoPageWhoseContinueOpensTheSsoTab() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        // This button shows the fragment tagged "sso" and sets the screen's title.
        activity.findViewById<View>(ViewIds.login_continue_with_sso).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.findFragmentByTag("sso") as SignInSsoFragment
        assertTrue(page.isVisible)
        assertEquals(AppServices.languageManager.getString("sign_in_sso_title"), activity.title.toString())
        page.requireView().findViewById<TextInputLayout>(ViewIds.ssoNetworkUrl).editText!!.setText("acme.domain-one.example")
        page.requireView().findViewById<View>(ViewIds.ssoNetworkContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val tab = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SsoCustomTabsActivity1::class.java.name, tab.component!!.className)
        // The same network gives the same URL as when the page is added directly.
        assertEquals("https://domain-one.example/sso?network=acme&platform=android", tab.getStringExtra("url"))
    }
}
