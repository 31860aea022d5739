package com.seldezo.ui

import androidx.lifecycle.ViewModel
import app.ui.AppController
import app.ui.ErrorReporter
import kotlinx.coroutines.flow.MutableStateFlow
import app.localization.LifecycleListener
import app.localization.LocalizedStrings

class ReportProblemViewModel(
    val diagnostics: ErrorReporter,
    val languageManager: LocalizedStrings,
    val uiManager: AppController,
) : ViewModel(), LifecycleListener {

    /**
     * Starts from a freshly built report, using the constructor properties.
     */
    val reportState: MutableStateFlow<ReportProblemViewState> = MutableStateFlow(buildReport())

    init {
        buildReport()
    }

    override fun onLanguageChanged() {
        onStringsLoaded()
    }

    /**
     * Rebuilds from the current strings and switches the popup message flag on, replacing the
     * whole state.
     */
    override fun onStringsLoaded() {
        buildReport()
        val s = buildReport().copy(
            activityTitle = languageManager.getString("report_a_problem"),
            isShowingActivityPopupMessage = true
        )
        reportState.value = s
    }

    /**
     * The submit string fills both the hint and the button text. The fifth field starts empty and
     * the rest start null or false.
     */
    fun buildReport(): ReportProblemViewState {
        val titleRes = languageManager.getString("report_a_problem")
        val descRes = languageManager.getString("feedback_caption")
        val hint = languageManager.getString("button_submit")
        return ReportProblemViewState(
            titleRes,
            descRes,
            hint,
            languageManager.getString("button_submit"),
            "",
            null,
            null,
            false,
            false
        )
    }
}
