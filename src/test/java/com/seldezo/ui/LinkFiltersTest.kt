/*
 * Checks which activity the package manager picks for browser-style link intents and for a contact
 * pick limited to this package, then follows one sign-in error redirect through to the sign-in
 * listener. Every check goes through resolve, which gives the matched activity's class name. The
 * SSO part starts authenticate before building the redirect's activity.
 */
package com.seldezo.ui

import android.content.Intent
import android.net.Uri
import app.sso.SsoController
import app.sso.SsoError
import app.sso.SsoEvents
import com.seldezo.client.dynamiclinks.DynamicLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testing.AppTestRunner
import testing.AppTestSupport.component

/** The manifest's activity filters: the links a browser opens and the picker other apps ask for. */
@RunWith(AppTestRunner::class)
class LinkFiltersTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Gives null when no filter matches, so a failed check shows null rather than throwing.
     */
    private fun resolve(intent: Intent) = context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

    /**
     * The browsable category is added so that only filters that declare it can match, as for a
     * link a browser opens.
     */
    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)

    @Test
    fun linksAndSsoResultsOpenTheProxyAndSharedLinksTheDynamicLinkScreen() {
        for (link in listOf("seldezo://dispatch?add_channel=1", "seldezo://sso-result?error=user-denied", "seldezo://wpf-logout-result",
                "https://voiceme.example/dispatch", "http://i.voiceapp.example/?add_channel=dispatch", "https://acme.voicework.example/app/aso/x")) {
            assertEquals(link, ProxyActivity::class.java.name, resolve(view(link)))
        }
        // A link nested in the link parameter resolves to the dynamic link screen, not the proxy.
        assertEquals(DynamicLinkActivity::class.java.name, resolve(view("https://links.example/?link=https://voiceme.example/dispatch")))
        // The sign-in waits for the SSO page; the browser's redirect with its result opens the
        // activity that it resolves to, which hands the result on and closes.
        var failure: SsoError? = null
        (component.ssoControllerProvider.get() as SsoController).authenticate("https://sso.example/login", object : SsoEvents {
            override fun onSuccess(payload: String) {}
            // Keeps the error, so the redirect's user-denied can be checked after the activity
            // runs.
            override fun onSsoFailure(error: SsoError, errorInfo: String?) { failure = error }
        })
        val redirect = view("seldezo://sso-result?error=user-denied")
        // The resolved name makes the intent explicit; the !! fails here if the redirect resolved
        // to nothing.
        val activity = Robolectric.buildActivity(ProxyActivity::class.java, redirect.setClassName(context, resolve(redirect)!!)).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(SsoError.UserDenied, failure)
    }

    @Test
    fun anotherAppsContactPickOpensThePicker() {
        // The package limit keeps another app's picker from being chosen.
        val pick = Intent(Intent.ACTION_PICK).setPackage(context.packageName)
        assertEquals(PickContactActivity::class.java.name, resolve(pick))
    }
}
