package com.seldezo.ui

/**
 * The report-problem screen's input callbacks are ReportProblemCallback instances.
 */
typealias ReportProblemListener = ReportProblemCallback
