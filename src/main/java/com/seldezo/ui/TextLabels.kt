package com.seldezo.ui

/**
 * Every label is nullable, so each consumer must handle a missing title.
 */
data class TextLabels(
    val listeningTitle: String?,
    val voiceCommandErrorTitle: String?,
    val voiceCommandErrorRetry: String?,
    val criticalErrorTitle: String?,
    val assetsStatusTitle: String?,
    val assetsDownloadButtonTitle: String?,
    val assetsDownloadingTitle: String?
)
