package com.seldezo.ui

import androidx.annotation.UiThread
import app.core3.ParseUtils
import app.ui.AppServices

/** Handles a report result received in the interface domain*/
private class ReportResultRunnable(
    private val owner: ReportActivity,
    private val resultCode: Int,
) : Runnable {

    /**
     * Any result code other than 0 is handled as a failure.
     */
    @UiThread
    override fun run() =
        if (resultCode == RESULT_CODE_SUCCESS) {
            onReportSuccess()
        } else {
            onReportFailure()
        }

    /** Handles a positive result (the report has been submitted) */
    @UiThread
    private fun onReportSuccess() =
        owner.run {
            // Result code 24 is set before finishing, so the caller receives it.
            setResult(24)
            owner.uiManager.postToast(
                ParseUtils.replaceAll(
                    AppServices.languageManager.getString("report_success"),
                    "%name%",
                    targetName,
                ),
                null,
            )
            // The activity closes only on success.
            finish()
        }

    /** Handles a negative result (the server side has thrown an error) */
    @UiThread
    private fun onReportFailure() =
        owner.run {
            // On failure the dialog is dismissed, but the activity stays open.
            owner.dismissDialogHolder()
            owner.uiManager.postToast(
                ParseUtils.replaceAll(
                    AppServices.languageManager.getString("report_error"),
                    "%name%",
                    targetName,
                ),
                null,
            )
        }

    private companion object {
        const val RESULT_CODE_SUCCESS = 0
    }
}
