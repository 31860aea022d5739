package com.seldezo.ui

import androidx.lifecycle.ViewModel
import app.ui.AppController
import app.ui.ErrorReporter
import kotlinx.coroutines.flow.MutableStateFlow
import app.localization.LifecycleListener
import app.localization.LocalizedStrings

class ReportProblemViewModel(
    @JvmField val diagnostics: ErrorReporter,
    @JvmField val languageManager: LocalizedStrings,
    @JvmField val uiManager: AppController,
) : ViewModel(), LifecycleListener {

    /**
     * Starts from a freshly built report, using the constructor properties.
     */
    @JvmField val reportState: MutableStateFlow<ReportProblemViewState> = MutableStateFlow(buildReport())

    init {
        buildReport()
    }

    override fun onLanguageChanged() {
        onStringsLoaded()
    }

    /**
     * Rebuilds from the current strings and sets invalidate, so the screen redraws with them,
     * replacing the whole state.
     */
    override fun onStringsLoaded() {
        buildReport()
        val s = buildReport().copy(
            activityTitle = languageManager.getString("report_a_problem"),
            invalidate = true
        )
        reportState.value = s
    }

    /**
     * Submits the user's text as a problem report. The outcome comes back through
     * [FeedbackSendAction]: kind 0 when it was sent, kind 1 when it wasn't. A report that can't
     * even be submitted shows the "not sent" text and closes the screen.
     */
    fun sendProblemReport(text: String) {
        try {
            diagnostics.submitReport(text, { FeedbackSendAction(this, 0).invoke() }, { FeedbackSendAction(this, 1).invoke() })
        } catch (e: Exception) {
            reportState.value = buildReport().copy(showActivityPopup = languageManager.getString("feedback_not_sent"), finish = true)
        }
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
