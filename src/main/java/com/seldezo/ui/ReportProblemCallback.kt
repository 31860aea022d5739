/*
 * Handles the report text by mode: mode 0 stores it in the report state, and any other mode shows
 * the localized sending label and sends the text.
 */
package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReportProblemCallback(
    val activity: ReportProblemActivity,
    val mode: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (mode) {
            0 -> with(activity.viewModel) {
                // Text past 1024 characters is dropped, so problemText never exceeds that length.
                reportState.value = reportState.value.copy(problemText = text.take(1024))
            }
            else -> with(activity.viewModel) {
                reportState.value = reportState.value.copy(
                    buttonDescText = languageManager.getString("feedback_sending"),
                )
                viewModelScope.launch {
                    sendProblemReport(text)
                }
            }
        }
    }
}
