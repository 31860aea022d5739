/*
 * Builds DisplayNameProvider values for a notification title, a message author and a child item.
 * Only the notification title builder always returns a non-null provider.
 */
package app.messages

import app.contacts.ChannelUser
import app.ui.DisplayNameProvider

interface DisplayNameBuilder {
    /**
     * Callers may omit checkSharedDevices, which then defaults to true, and force on the child
     * item builder, which defaults to false.
     */
    fun constructNotificationTitleDisplayName(
        contactName: String,
        firstMessage: Message2?,
        hasConflictingNames: Boolean,
        checkSharedDevices: Boolean = true
    ): DisplayNameProvider

    fun constructAuthorDisplayName(author: ChannelUser?): DisplayNameProvider?

    fun constructChildItemDisplayName(
        message: Message2?,
        force: Boolean = false
    ): DisplayNameProvider?
}
