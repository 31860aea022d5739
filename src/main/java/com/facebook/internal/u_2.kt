package com.facebook.internal

import org.json.JSONArray

/**
 * The analytics SDK's settings of an application as the app's event filters read them, taken from
 * the served FetchedAppSettingsManager: [AppSettings.b] is the session timeout in seconds,
 * [AppSettings.k] the restrictive-data rules (JSON text) and [AppSettings.p] the parameter rules.
 */
object u_2 {
    class AppSettings(
        @JvmField val b: Int,
        @JvmField val k: String?,
        @JvmField val p: JSONArray?,
    )

    /** The settings of the application, fetched again first when [forceRequery] is true; null when none. */
    @JvmStatic
    fun k(applicationId: String, forceRequery: Boolean): AppSettings? =
        wrap(FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery))

    /** The settings already fetched for the application, without a request; null when none. */
    @JvmStatic
    fun b(applicationId: String): AppSettings? =
        wrap(FetchedAppSettingsManager.getAppSettingsWithoutQuery(applicationId))

    private fun wrap(settings: FetchedAppSettings?): AppSettings? =
        settings?.let {
            AppSettings(it.sessionTimeoutInSeconds, it.restrictiveDataSetting, it.MACARuleMatchingSetting)
        }
}
