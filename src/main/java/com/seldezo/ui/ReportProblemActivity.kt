/*
 * Hosts the report-problem screen as Compose content backed by ReportProblemViewModel. If
 * inflating or setting the content throws, the error is logged and the activity finishes. The
 * destroyed flag is cleared at creation and set on destroy, and the keyboard is hidden on each
 * pause.
 */
package com.seldezo.ui

import app.analytics.KeyedAnalyticsSink as Analytics
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.resources.Layouts
import app.resources.ViewIds
import utils.AppUtils

@AndroidEntryPoint
class ReportProblemActivity : Hilt_ReportProblemActivity() {

    private lateinit var composeView: ComposeView
    @Inject lateinit var analytics: Analytics
    val viewModel: ReportProblemViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDestroyed(false)
        try {
            setContentView(Layouts.activity_report_problem)
            composeView = findViewById<View>(ViewIds.compose_view) as ComposeView
            (findViewById<View>(ViewIds.compose_view) as ComposeView).setContent { ScreenContent(viewModel) }
        } catch (throwable: Throwable) {
            logger.logException("Can't start report problem activity", throwable)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setDestroyed(true)
        // composeView is unset when setContentView threw, so this check keeps onDestroy from
        // failing.
        if (::composeView.isInitialized) composeView.setViewTreeLifecycleOwner(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every item is reported as handled, including items that do nothing.
        return true
    }

    override fun onPause() {
        super.onPause()
        AppUtils.hideKeyboardFromActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen as Report on each resume.
        analytics.trackScreen("Report")
    }


}
