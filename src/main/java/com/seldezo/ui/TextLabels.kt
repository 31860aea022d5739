/*
 * Immutable set of optional text strings for listening, voice-command errors, critical errors and
 * asset-download status.
 */
package com.seldezo.ui

data class TextLabels(
    @JvmField val listeningTitle: String?,
    @JvmField val voiceCommandErrorTitle: String?,
    @JvmField val voiceCommandErrorRetry: String?,
    @JvmField val criticalErrorTitle: String?,
    @JvmField val assetsStatusTitle: String?,
    @JvmField val assetsDownloadButtonTitle: String?,
    @JvmField val assetsDownloadingTitle: String?
)
