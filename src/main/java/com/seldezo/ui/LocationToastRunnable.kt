/*
 * Posts a toast about location sharing with one contact. Kind 0 chooses the not-supported text and
 * any other kind chooses the failure text.
 */
package com.seldezo.ui

import contacts.Contact
import app.ui.AppServices
import app.resources.StyleIds

class LocationToastRunnable(
    val activity: SendLocationActivity,
    val user: Contact,
    val kind: Int
) : Runnable {
    override fun run() {
        val host = activity
        // Both branches replace %user% with the contact's safe display name, styled as a white
        // link under a dark theme and as a black link otherwise. Both pass null as the second
        // argument to postToast.
        when (kind) {
            0 -> {
                AppServices.uiManagerProvider.get().postToast(StyledTextHelper.formatWithStyle(AppServices.appContext!!, AppServices.languageManager.getString("toast_user_location_sharing_not_supported"), "%user%", host.displayNameProvider.get().getSafeContactName(user), if (AppServices.config.getThemeMode().value.isDarkTheme()) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link), null)
            }

            else -> {
                AppServices.uiManagerProvider.get().postToast(StyledTextHelper.formatWithStyle(AppServices.appContext!!, AppServices.languageManager.getString("toast_location_failed"), "%user%", host.displayNameProvider.get().getSafeContactName(user), if (AppServices.config.getThemeMode().value.isDarkTheme()) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link), null)
            }
        }
    }
}
