/*
 * Builds the styled "user volume" label for a channel user or for a bare username. The localized
 * template's %username% is replaced by a display name in a link style, white when showStyle is
 * true and black otherwise. resolveSender picks which of three users a message counts as sent by.
 */
package com.seldezo.ui

import android.content.Context
import app.contacts.ChannelUser
import app.language.LanguageManager
import app.resources.StyleIds
import app.ui.ContactNameFormatter
import io.valnetra.d_2

class UserVolumeNameFormatter(
    val appContext: Context,
    val displayNames: ContactNameFormatter,
    val languageManager: LanguageManager
) : UserTextFormatter {
    override fun formatUser(user: ChannelUser, showStyle: Boolean): CharSequence? {
        val u = user ?: return null
        val name = languageManager.getString("profile_user_volume_name")
        // Falls back to the user's raw name, then to an empty string, when no display name is
        // found.
        val displayName = displayNames.getChannelUserDisplayName(u, false) ?: (u.name ?: "")
        val style = if (showStyle) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link
        return Strings.applyTextStyleSpan(appContext, name, "%username%", displayName, style)
    }

    override fun resolveSender(
        contactSender: ChannelUser?,
        textMessage: ChannelUser?,
        imageMessage: ChannelUser?
    ): ChannelUser? {
        // Preference order is text message, then contact, then image message; the result is null
        // only if all three are null.
        return textMessage ?: contactSender ?: imageMessage
    }

    override fun formatUsername(username: String, showStyle: Boolean): CharSequence? {
        val u = d_2.w(username) as String? ?: return null
        val name = languageManager.getString("profile_user_volume_name")
        // Falls back to the username itself when no display name is found.
        val displayName = displayNames.getNamedDisplayName(u, null, false) ?: u
        val style = if (showStyle) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link
        return Strings.applyTextStyleSpan(appContext, name, "%username%", displayName, style)
    }
}
