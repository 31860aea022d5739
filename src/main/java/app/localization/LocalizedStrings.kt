/*
 * Declares the app's localization service: string lookup by key, formatting of dates, times,
 * durations, file sizes and statuses, error, password and toast texts, the language list and
 * listener registration. addListener and removeListener take a LifecycleListener, whose callbacks
 * cover loaded strings and language changes. Some members are defaults that only forward: getText
 * and get return getString, and getErrorText returns getErrorMessage.
 */
package app.localization

import app.chat.NoticeType
import app.ui.LayoutOrientation

interface LocalizedStrings : Resettable {
    fun addListener(events: LifecycleListener)

    fun formatCompactDuration(ms: Long): String

    /** A duration under a second, in milliseconds with the unit symbol, e.g. "250 ms". */
    fun formatShortDuration(ms: Long): String = java.text.NumberFormat.getInstance().format(ms) + "\u00A0ms"

    fun formatDate(ms: Long): String

    fun formatDateTime(ms: Long): String

    fun formatElapsed(
        ms: Long,
        unitNumber: Int,
        includeAgo: Boolean,
        allowOmitSeconds: Boolean,
        allowOmitMinutes: Boolean
    ): String

    fun formatFileSize(bytes: Long, fractionDigits: Int): String

    fun formatRelativeTime(ms: Long, fuzzy: Boolean): String

    fun formatSeconds(seconds: Int, format: String): String

    fun formatTime(ms: Long): String

    fun getContactStatusText(
        type: Int,
        status: Int,
        authorized: Boolean,
        inList: Boolean,
        trusted: Boolean,
        muted: Boolean,
        gagged: Boolean,
        neverSignedIn: Boolean
    ): String?

    fun getErrorMessage(error: Int, customization: LayoutOrientation?): CharSequence?

    /** [getErrorMessage] under the name that the connection banner uses. */
    fun getErrorText(error: Int, customization: LayoutOrientation?): CharSequence? = getErrorMessage(error, customization)

    fun getLanguages(): Array<NamedItem>

    fun getLanguageCode(): String

    fun getPasswordMessage(complexPasswordResult: Int, customization: LayoutOrientation?): String?

    fun getString(key: String): String

    /** The same string as getString, under the name that the screens use. */
    fun getText(key: String): String = getString(key)
    /**
     * Another alias, so get(key), getText(key) and getString(key) give the same string unless an
     * implementation overrides them.
     */
    fun get(key: String): String = getString(key)

    fun getStatusText(status: Int): String

    fun getToastMessage(
        toastType: NoticeType,
        contactName: String?,
        name1: String?,
        name2: String?,
        time: Long
    ): String?

    fun init()

    fun removeListener(events: LifecycleListener)

    override fun clearCache()

    fun findLocalizedName(name: String): String?
}
