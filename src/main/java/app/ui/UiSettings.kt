package app.ui

/** The settings that decide what the home screen widgets show. */
interface UiSettings {
    /** True when an account is open (signed in or being signed in). */
    fun isOpenedAccount(): Boolean

    /** True when widgets keep showing contacts while no account is open. */
    fun isAllowOfflineWidget(): Boolean
}
