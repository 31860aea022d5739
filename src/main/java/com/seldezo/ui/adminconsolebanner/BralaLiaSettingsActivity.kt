/*
 * Hosts a Compose settings screen and reports analytics for it. onResume records the screen start
 * time and sends a screen_view event. sendConsoleLink sends a button_click event with the time
 * spent on screen, then launches an AsoEmailRequester request. screenStartTime is shared by these
 * two paths, so screen_time counts from the latest resume. finishActivity declines to close while
 * the primary navigation fragment reports that it is available.
 */
package com.seldezo.ui.adminconsolebanner

import android.os.Bundle
import android.view.MenuItem
import adminconsole.AsoEmailRequester
import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsSink
import app.clock.TimeSource
import app.compose.SwitchLambda
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds
import tracking.createRequest
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.seldezo.ui.StatusProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import onboarding.ScreenContent

@AndroidEntryPoint
class BralaLiaSettingsActivity : Hilt_BralaLiaSettingsActivity() {

    companion object {
        /**
         * Works on the activity passed in and reads its time source, analytics sink and
         * screenStartTime.
         */
        fun sendConsoleLink(activity: BralaLiaSettingsActivity) {
            val event = createRequest(
                "button_click",
                "screen_name", "ManageConsole",
                "action_type", "send_console_link",
            )

            event.addProperty("click_text", "SendMeALink")
            // For example, a resume at 10000 ms and a click at 13500 ms give 3500. If no resume
            // has happened yet, screenStartTime is 0 and the value is the full current time.
            val time = activity.time.currentTimeMillis() - activity.screenStartTime
            event.addProperty("screen_time", time)
            activity.analytics.sendEvent(event)

            // The request runs in lifecycleScope, so destroying the activity cancels it.
            activity.lifecycleScope.launch {
                AsoEmailRequester(activity).request()
            }
        }
    }

    @Inject
    lateinit var languageManager: LocalizedStrings

    @Inject
    lateinit var switchLambda: SwitchLambda

    /** The email request use case, under the name that AsoEmailRequester uses. */
    val requestAsoEmailUseCase: SwitchLambda
        get() = switchLambda

    @Inject
    lateinit var analytics: AnalyticsSink

    @Inject
    lateinit var time: TimeSource

    var screenStartTime: Long = 0

    override fun isAccountsActivity() = true

    override fun finishActivity() {
        // If any link in this chain is missing, or the fragment is not a StatusProvider, content
        // is null and the activity finishes normally.
        val content = supportFragmentManager.fragments.firstOrNull()?.childFragmentManager
            ?.primaryNavigationFragment as? StatusProvider

        // Only a true isAvailable blocks closing; null and false both fall through to
        // super.finishActivity.
        if (content?.isAvailable == true) {
            return
        }

        super.finishActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(Layouts.activity_console_aso_settings)
        title = languageManager.getString("manage_tab_settings_activity_title")

        val content = findViewById<ComposeView>(ViewIds.activityBralaLiaSettingsComposeView)
        content.setContent { ScreenContent(this@BralaLiaSettingsActivity, 3).invoke(currentComposer, 0) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button goes through finishActivity, so the same availability check applies to
            // it.
            android.R.id.home -> {
                finishActivity()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        screenStartTime = time.currentTimeMillis()
        val event = AnalyticsEventBuilder("screen_view")
        event.addProperty("screen_name", "ManageConsole")
        analytics.sendEvent(event)
    }
}
