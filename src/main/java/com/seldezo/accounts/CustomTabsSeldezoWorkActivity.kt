/*
 * Opens the intent's url in a custom tab and passes the intent's sign-in context to the injected
 * AuthFlow. The first resume handles the start intent. Each later resume finishes the activity if
 * the controller is no longer navigating, or otherwise launches a DelayedCancelCoroutine. New
 * intents go through the same handling, and onDestroy releases the tab launcher.
 */
package com.seldezo.accounts

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.account3.AuthFlow
import app.account3.DelayedCancelCoroutine
import app.auth.SignInContext
import app.clock.IntentUtils
import app.ui.LogSink
import app.ui.StyleIds
import browser.TabLauncher
import dagger.hilt.android.AndroidEntryPoint
import hk.CoroutineLauncher
import io.valnetra.PlatformHelpers
import javax.inject.Inject
import wh.PlanLimits

@AndroidEntryPoint
class CustomTabsSeldezoWorkActivity : Hilt_CustomTabsSeldezoWorkActivity() {

    @Inject
    lateinit var controller: AuthFlow

    @Inject
    lateinit var signInState: LogSink

    @Inject
    lateinit var customTabs: TabLauncher

    /**
     * Set on the first resume so the start intent is handled there once, while later resumes only
     * check completion.
     */
    private var launched: Boolean = false
    var completed = false

    override fun onResume() {
        super.onResume()
        refreshActivityState()
        if (launched) {
            if (!completed) {
                // The coroutine is launched in lifecycleScope, which ties it to this activity's
                // lifecycle.
                CoroutineLauncher.launch(lifecycleScope, null, null, { DelayedCancelCoroutine(this@CustomTabsSeldezoWorkActivity).run() }, 3)
            } else {
                finish()
            }
        } else {
            launched = true
            val intent = intent
            handleIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        customTabs.release()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleIntent(newIntent)
    }

    override fun setTheme(resId: Int) {
        // Every requested theme is replaced by StyleIds.Invisible, whatever resId is passed.
        super.setTheme(StyleIds.Invisible)
    }

    /**
     * The flow is complete once the controller no longer navigates: its result was reported or it
     * was cancelled, and the controller brought this activity back to close the page.
     */
    private fun refreshActivityState() {
        completed = !controller.isNavigating
    }

    private fun handleIntent(intent: Intent?) {
        refreshActivityState()
        var argUrl: String? = null
        val url = intent?.getStringExtra("url")
        if (url != null) {
            val urlSafe = PlatformHelpers.nullIfEmpty(url)
            // argUrl stays null unless nullIfEmpty returns a value, and a null argUrl finishes the
            // activity without launching a tab.
            argUrl = urlSafe ?: argUrl
        }
        if (argUrl == null) {
            finish()
            return
        }
        // release is called before every launch as well as in onDestroy.
        customTabs.release()
        customTabs.launch(argUrl, this, PlanLimits(this))
        val signInContext = intent?.let {
            IntentUtils.getSerializableExtra(it, "sign_in_context", SignInContext::class.java)
        }

        // Assigned even when the extra is absent, so any earlier value is overwritten with null.
        controller.signInContext = signInContext
    }
}
