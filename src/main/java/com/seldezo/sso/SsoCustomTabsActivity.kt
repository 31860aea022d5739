/*
 * Opens the URL from its intent in a custom tab, with an invisible theme, for either a sign-in or
 * a sign-out flow. It reports page loads and errors to the injected SSO controller. The first
 * onResume handles the launch intent, and onNewIntent handles later ones. On each later resume it
 * finishes if an error has already set finished; otherwise it starts cancelAfterDelay in the job
 * scope. That scope is created in onCreate and cancelled in onDestroy, which also releases the tab
 * launcher. The mode field is set for each intent and decides which controller callbacks run.
 */
package com.seldezo.sso

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.ui.StyleIds
import app.sso.SsoAction
import app.sso.SsoController
import app.sso.SsoError
import app.sso.cancelAfterDelay
import browser.NavigationListener
import browser.TabError
import browser.TabLauncher
import concurrency.cancelScope
import concurrency.createScope
import concurrency.startJob
import dagger.hilt.android.AndroidEntryPoint
import io.valnetra.d_2
import javax.inject.Inject
import scopes.JobScope
import scopes.LayoutOrientation

@AndroidEntryPoint
open class SsoCustomTabsActivity : Hilt_SsoCustomTabsActivity() {
    private var launched = false
    /**
     * Set only by the tab error callback and read on the next resume, so an activity that hit an
     * error closes when it comes back to the front.
     */
    internal var finished = false
    @Inject lateinit var customTabs: TabLauncher
    @Inject lateinit var sessionHelper: SsoController
    private var scope: JobScope? = null
    internal var mode: SsoAction = SsoAction.Authenticate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scope exists only between onCreate and onDestroy; calls made through scope?. outside
        // that window are skipped.
        scope = createScope(LayoutOrientation.dispatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
        customTabs.release()
        val s = scope
        s?.cancelScope(null)
        scope = null
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleIntent(newIntent)
    }

    override fun onResume() {
        super.onResume()
        verifyMainThread()
        if (launched) {
            if (finished) {
                finish()
            } else {
                // Resumed again with no error recorded: runs cancelAfterDelay in the activity's
                // scope, which onDestroy cancels.
                scope?.startJob { cancelAfterDelay() }
            }
        } else {
            // Only the first resume handles the launch intent
            launched = true
            handleIntent(intent)
        }
    }

    override fun setTheme(resid: Int) {
        // Ignores the requested resid and always applies the Invisible style.
        super.setTheme(StyleIds.Invisible)
    }

    fun isCustomLayout(): Boolean {
        return false
    }

    private fun handleIntent(intent: Intent?) {
        verifyMainThread()
        // A missing url extra, or a null result from d_2.w, makes the activity finish without
        // launching anything.
        val url = intent?.getStringExtra("url")?.let { d_2.w(it) as String? }
        if (intent == null || url == null) {
            finish()
            return
        }

        // Releases any tab from an earlier intent before launching, so a new intent replaces the
        // running flow.
        customTabs.release()
        // A type extra of 1 selects sign-out; a missing extra defaults to 0, and any other value
        // selects sign-in.
        mode = if (intent.getIntExtra("type", 0) == 1) SsoAction.Unauthenticate else SsoAction.Authenticate
        customTabs.launch(url, this, object : NavigationListener {
            override fun onLoaded(url: String) {
                // mode is read when the callback fires, not when the tab was launched, so a later
                // intent that changed mode also changes which handler runs here.
                if (mode == SsoAction.Authenticate) sessionHelper.onAuthenticateLoaded(url) else sessionHelper.onUnauthenticateLoaded(url)
            }

            override fun onError(url: String, error: TabError) {
                // Set before finish so that a resume arriving first still closes the activity.
                finished = true
                // Without a browser that has custom tabs no sign-in page can open: the session
                // hears why, so the sign-in screen shows that error.
                if (error == TabError.Unavailable) {
                    if (mode == SsoAction.Authenticate) sessionHelper.onAuthenticateFailure(SsoError.CustomTabsUnavailable, null)
                    else sessionHelper.onUnauthenticateFailure(SsoError.CustomTabsUnavailable, null)
                }
                // Every error closes the activity, but only Unavailable is passed on to the
                // controller.
                finish()
            }
        })
    }

    private fun verifyMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not on the main thread" }
    }
}
