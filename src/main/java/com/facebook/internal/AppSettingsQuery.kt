package com.facebook.internal

import org.json.JSONArray

/**
 * The analytics SDK's settings of an application as the app's event filters read them, taken from
 * the served FetchedAppSettingsManager: [AppSettings.sessionTimeoutInSeconds] is the session
 * timeout in seconds, [AppSettings.restrictiveDataSetting] the restrictive-data rules (JSON text)
 * and [AppSettings.macaRuleMatchingSetting] the parameter rules.
 */
object AppSettingsQuery {
    class AppSettings(
        @JvmField val sessionTimeoutInSeconds: Int,
        @JvmField val restrictiveDataSetting: String?,
        @JvmField val macaRuleMatchingSetting: JSONArray?,
    )

    /** The settings of the application, fetched again first when [forceRequery] is true; null when none. */
    @JvmStatic
    fun queryAppSettings(applicationId: String, forceRequery: Boolean): AppSettings? =
        wrap(FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery))

    /** The settings already fetched for the application, without a request; null when none. */
    @JvmStatic
    fun getAppSettingsWithoutQuery(applicationId: String): AppSettings? =
        wrap(FetchedAppSettingsManager.getAppSettingsWithoutQuery(applicationId))

    private fun wrap(settings: FetchedAppSettings?): AppSettings? =
        settings?.let {
            AppSettings(it.sessionTimeoutInSeconds, it.restrictiveDataSetting, it.MACARuleMatchingSetting)
        }
}
