/*
 * Turns contact events into toast text. Each on...Received handler picks a localized template key,
 * the author name and, for channels, the channel name; showNotification then fills the template
 * and hands the styled result to the UI thread runner. Channel events use the channel_ keys and
 * name both the sending user and the channel. Direct events name the contact as author and pass no
 * channel name. The show... aliases forward to these handlers, and hide() posts a UI task only
 * while toast is set.
 */
package com.seldezo.ui

import android.content.Context
import android.widget.Toast
import app.ui.AppServices
import app.ui.ContactNameFormatter
import channel.Channel
import app.contacts.ChannelUser
import contacts.Contact
import app.core3.ParseUtils
import app.localization.LocalizedStrings
import app.photo.ImageUtils

// Shows toast notifications for incoming messages, images, alerts, locations and audio.
class NotificationToaster(
    val context: Context,
    val displayNames: ContactNameFormatter,
    val languageManager: LocalizedStrings
) : ContactEventListener {

    /**
     * hide() does nothing while this is null.
     */
    var toast: Toast? = null

    // Fills the localized template and shows the styled text on the UI thread
    fun showNotification(key: String, text: String?, authorName: String?, channelName: String?) {
        // The template comes from the shared AppServices.languageManager. The constructor's
        // languageManager only goes to the styling call below.
        val template = AppServices.languageManager.getString(key)

        // Only %text% is replaced, and a null text becomes an empty string, so "Alert: %text%"
        // with null gives "Alert: ".
        val message = ParseUtils.replaceAll(template, "%text%", text ?: "")

        val styledText = com.facebook.internal.j0_2.z(
            context,
            languageManager,
            displayNames,
            true, message,
            null, null, authorName, channelName, null, -1L, null, true
        )

        val uiRunner = AppServices.uiRunnerProvider.get()
        // The text is built on the calling thread; only the task carrying styledText runs on the
        // UI thread.
        uiRunner.runOnUi(SeldezoUiTask(18, this, styledText))
    }

    override fun onAdhocInvited(contact: Contact?, name: String?) {
        if (contact == null) return
        // The invite name fills the author slot, and the contact's display name takes the channel
        // slot.
        showNotification("notification_received_adhoc", null, getDisplayNameForString(name), getContactDisplayName(contact))
    }

    override fun onImageReceived(contact: Contact?, user: ChannelUser?) {
        if (contact == null) return
        if (contact is Channel) {
            showNotification(
                "notification_received_channel_image",
                null,
                if (user == null) null else getDisplayNameForString(user.getName()),
                getContactDisplayName(contact)
            )
        } else {
            val contactName = contact.name
            showNotification("notification_received_image", null, getDisplayNameForString(contactName), null)
        }
    }

    override fun onAlertReceived(contact: Contact?, user: ChannelUser?, text: String?) {
        if (contact == null) return
        var message = text
        if (ImageUtils.isEmpty(text)) {
            // An empty alert for an initialized contact shows nothing. For any other contact, the
            // default call alert text stands in.
            if (contact.isInitialized) return
            message = AppServices.languageManager.getString("default_call_alert_text")
        }
        if (contact is Channel) {
            showNotification(
                "notification_received_channel_alert",
                message,
                if (user != null) getDisplayNameForString(user.getName()) else null,
                getContactDisplayName(contact)
            )
        } else {
            showNotification("notification_received_alert", message, getDisplayNameForString(contact.name), null)
        }
    }

    override fun onTextReceived(contact: Contact?, user: ChannelUser?, text: String?) {
        if (contact == null) return
        // Empty text shows no toast at all, unlike alerts and locations, which substitute default
        // text.
        if (ImageUtils.isEmpty(text)) return
        if (contact is Channel) {
            showNotification(
                "notification_received_channel_text",
                text,
                if (user != null) getDisplayNameForString(user.getName()) else null,
                getContactDisplayName(contact)
            )
        } else {
            showNotification("notification_received_text", text, getDisplayNameForString(contact.name), null)
        }
    }

    override fun onLocationReceived(contact: Contact?, user: ChannelUser?, text: String?) {
        if (contact == null) return
        var message = text
        if (ImageUtils.isEmpty(text)) message = AppServices.languageManager.getString("send_location_default")
        if (contact is Channel) {
            showNotification(
                "notification_received_channel_location",
                message,
                if (user != null) getDisplayNameForString(user.getName()) else null,
                getContactDisplayName(contact)
            )
        } else {
            showNotification("notification_received_location", message, getDisplayNameForString(contact.name), null)
        }
    }

    override fun onAudioReceived(contact: Contact?, user: ChannelUser?) {
        if (contact == null) return
        if (contact is Channel) {
            showNotification(
                "notification_received_channel_audio",
                null,
                if (user == null) null else getDisplayNameForString(user.getName()),
                getContactDisplayName(contact)
            )
        } else {
            showNotification("notification_received_audio", null, getDisplayNameForString(contact.name), null)
        }
    }

    /** The alert player's names for the toasts above. */
    fun showEdited(contact: Contact?, user: ChannelUser?, text: String?) = onTextReceived(contact, user, text)
    /**
     * showRemoved shows an alert toast, showSaved a location toast, showUpdated an invite toast,
     * showAttached an image toast and showSent an audio toast.
     */
    fun showRemoved(contact: Contact?, user: ChannelUser?, text: String?) = onAlertReceived(contact, user, text)
    fun showSaved(contact: Contact?, user: ChannelUser?, text: String?) = onLocationReceived(contact, user, text)
    fun showUpdated(contact: Contact?, invitedBy: String?) = onAdhocInvited(contact, invitedBy)
    fun showAttached(contact: Contact?, user: ChannelUser?) = onImageReceived(contact, user)
    fun showSent(contact: Contact?, user: ChannelUser?) = onAudioReceived(contact, user)

    // Hides the toast on the UI thread
    override fun hide() {
        if (toast == null) return
        // The hiding is posted to the UI thread rather than done on the caller's thread.
        AppServices.uiRunnerProvider.get().runOnUi(UiTaskRunnable2(this, 16))
    }

    companion object {

        @JvmStatic
        fun getContactDisplayName(contact: Contact?): String? {
            // Returns null for a null contact or while kotlin.reflect.d0_2.h is null. Otherwise it
            // uses the fallback name from the app-wide formatter.
            if (kotlin.reflect.d0_2.h != null && contact != null) {
                return (AppServices.displayNamesProvider.get() as ContactNameFormatter).getContactDisplayNameFallback(contact, null, true)
            }
            return null
        }

        @JvmStatic
        fun getDisplayNameForString(name: String?): String? {
            // Same guard as above, and an empty name also yields null.
            if (kotlin.reflect.d0_2.h != null && !ImageUtils.isEmpty(name)) {
                return (AppServices.displayNamesProvider.get() as ContactNameFormatter).getUserDisplayName(name!!, null, true)
            }
            return null
        }
    }
}
