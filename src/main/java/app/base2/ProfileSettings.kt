/*
 * Declares profile settings as nullable read-only values, with setters for most of them and
 * write-only setters for auto-login and display name.
 */
package app.base2

import gdpr.ThemeSetting

interface ProfileSettings {
    /**
     * No setter is declared for nickname, nor for isNotificationsEnabled.
     */
    val nickname: String?

    val bio: String?

    val statusMessage: String?

    val language: String?

    val locale: String?

    val country: String?

    val timeZone: String?

    val lightTheme: ThemeSetting?

    val darkTheme: ThemeSetting?

    val fontSize: Int?

    val isNotificationsEnabled: Boolean

    fun setStatusMessage(statusMessage: String?)

    fun setBio(bio: String?)

    fun setLanguage(language: String?)

    fun setLocale(locale: String?)

    fun setCountry(country: String?)

    fun setTimeZone(timeZone: String?)

    fun setFontSize(fontSize: Int?)

    fun setLightTheme(lightTheme: ThemeSetting?)

    fun setDarkTheme(darkTheme: ThemeSetting?)

    /**
     * Write-only here: no property reads auto-login back.
     */
    fun setAutoLogin(autoLogin: Boolean)

    fun setDisplayName(displayName: String?)
}
