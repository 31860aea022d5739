package com.seldezo.ui

import android.content.Context
import android.preference.PreferenceManager

/**
 * Display preferences of the address book list, kept in the app's default shared preferences.
 */
object AddressBookPrefs {
    const val KEY_PREFER_SECONDARY_INFO = "address_book_prefer_secondary_info"

    /**
     * Whether a contact row shows its secondary info (for example the email address rather than
     * the phone number) when it has one. Off unless the user chose it.
     */
    @JvmStatic
    fun preferSecondaryInfo(context: Context): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PREFER_SECONDARY_INFO, false)
}
