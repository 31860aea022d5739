/*
 * Handles clicks on a profile screen, choosing behaviour first by the action code fixed at
 * construction and, for any code above 7, by the clicked view's id. Codes 0 to 7 each map to one
 * ProfileActivity operation, such as photo capture, sharing, QR display, reporting or a background
 * task pair. The fallback branch reads the contact, channel and managers from the activity. It
 * then calls a contact manager method, opens another activity, or builds a confirmation dialog
 * whose buttons are handled by separate listener classes. Several branches read the contact with
 * !!, so it must be set before the click.
 */
package com.seldezo.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import app.account.Channel
import app.analytics.ChannelType
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.chat.Channel2
import app.channel.ChatUser
import app.contacts.ContactDetails
import app.resources.R
import app.ui.AppServices
import app.tasks.BackgroundAction1
import app.clock.IntentUtils

/**
 * One instance is made per clickable control: action picks the branch, and profile supplies all
 * state and operations.
 */
class ProfileClickListener(val profile: ProfileActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                // Does nothing until editedProfile is set.
                if(profile.editedProfile == null) return
                val ui = AppServices.uiManagerProvider.get()
                ui.startCaptureSession(profile, ProfilePhotoPickerCallback(profile), true, null)
            }
            1 -> {
                profile.shareChannel()
            }
            2 -> {
                val contact = profile.contact
                // The QR screen receives the contact's name and type as extras and is started only
                // when a contact is loaded.
                if(contact == null) return
                val intent = Intent(profile, QRCodeDisplayActivity::class.java)
                intent.putExtra("contact_name", contact.name)
                intent.putExtra("contact_type", contact.type)
                profile.startActivityInternal(intent, null)
            }
            3 -> {
                val contact = profile.contact
                if(contact == null) return
                profile.reportUser(contact)
            }
            4 -> {
                profile.toggleDetails(true)
            }
            5 -> {
                profile.editOrSave(false, true)
            }
            6 -> {
                if(profile.editedProfile == null) return
                // Two ProfileTask2 objects with different codes are handed together to
                // BackgroundAction1, which is posted through runOnUiThread.
                val longTask = ProfileTask2(profile, 15)
                val mainTask = ProfileTask2(profile, 16)
                profile.runOnUiThread(BackgroundAction1(longTask, profile, 14, mainTask))
            }
            7 -> {
                // Runs only when the edited profile is a Channel. Any other edited profile, or
                // none, is ignored.
                if(profile.editedProfile !is Channel) return
                val longTask = ProfileTask2(profile, 9)
                val mainTask = ProfileTask2(profile, 10)
                profile.runOnUiThread(BackgroundAction1(longTask, profile, 14, mainTask))
            }
            else -> {
                val id = v.id
                // The contact name is read with !! before any id is checked, so a click here
                // throws NullPointerException when no contact is loaded, even for an id that no
                // branch matches.
                val contact = profile.contact!!.name
                val profileManager = profile.contactManager
                val channel = profile.channelName
                // The ids are tested in order and the first match wins. Each moderation id maps to
                // exactly one contactManager call on the current channel name and contact name.
                if(id == R.id.profile_channel_user_actions_add_mute)
                    profileManager.setUserMuted(channel, contact, true)
                else if(id == R.id.profile_channel_user_actions_rem_mute)
                    profileManager.setUserMuted(channel, contact, false)
                else if(id == R.id.profile_channel_user_actions_add_trust)
                    profileManager.kickUser(channel, contact)
                else if(id == R.id.profile_channel_user_actions_rem_trust)
                    profileManager.grantAccess(channel, contact)
                else if(id == R.id.profile_channel_user_actions_add_moder)
                    profileManager.unbanUser(channel, contact)
                else if(id == R.id.profile_channel_user_actions_rem_moder)
                    profileManager.unmuteUser(channel, contact)
                else if(id == R.id.profile_channel_user_actions_add_admin)
                    profileManager.unblockUser(channel, contact)
                else if(id == R.id.profile_channel_user_actions_rem_admin)
                    profileManager.promoteUser(channel, contact)
                else if(id == R.id.profile_channel_user_actions_add_gag)
                    profileManager.muteUserFor(channel, contact, 0)
                else if(id == R.id.profile_channel_user_actions_rem_gag)
                    profileManager.demoteUser(channel, contact)
                else if(id == R.id.profile_channel_user_actions_kick)
                    profileManager.revokeAccess(channel, contact)
                else if(id == R.id.profile_channel_user_actions_add_block)
                    profileManager.blockUser(channel, contact, 0)
                else if(id == R.id.profile_channel_user_actions_rem_block)
                    profileManager.banUser(channel, contact)
                else if(id == R.id.profile_channel_user_actions_tmp_block) {
                    val account = profile.accountProvider.get().invoke()
                    if(account != null && profile.contact is ContactDetails) {
                        val channel1 = account.channelStore.getChannel(channel)
                        val contactName = profile.contact!!.name
                        val contactLabel = (profile.contact as ChatUser).label
                        profile.showBlockDialog(channel1, contactName, contactLabel, null)
                    }
                }
                else if(id == R.id.profile_channel_user_actions_tmp_gag) {
                    val account = profile.accountProvider.get().invoke()
                    if(account != null && profile.contact is ContactDetails) {
                        val channel1 = account.channelStore.getChannel(channel)
                        val contactName = profile.contact!!.name
                        val contactLabel = (profile.contact as ChatUser).label
                        profile.showGagDialog(channel1, contactName, contactLabel, null)
                    }
                }
                else if(id == R.id.profile_channel_admin_block)
                    // Each admin list button opens MainActivity's channel user list for this
                    // contact name, passing a distinct list code from 1 to 6.
                    MainActivity.openChannelAdminUsers(profile, profile.contact!!.name, 1)
                else if(id == R.id.profile_channel_admin_muted)
                    MainActivity.openChannelAdminUsers(profile, profile.contact!!.name, 5)
                else if(id == R.id.profile_channel_admin_trust)
                    MainActivity.openChannelAdminUsers(profile, profile.contact!!.name, 2)
                else if(id == R.id.profile_channel_admin_moder)
                    MainActivity.openChannelAdminUsers(profile, profile.contact!!.name, 3)
                else if(id == R.id.profile_channel_admin_admin)
                    MainActivity.openChannelAdminUsers(profile, profile.contact!!.name, 4)
                else if(id == R.id.profile_channel_admin_alert)
                    MainActivity.openChannelAdminUsers(profile, profile.contact!!.name, 6)
                else if(id == R.id.profile_channel_admin_close) {
                    val mode = profile.mode
                    // The delete dialog appears only in mode 3 or 5, while the activity is active,
                    // not finishing and not already showing a dialog, so repeated taps cannot
                    // stack dialogs.
                    if((mode == 3 || mode == 5) && profile.isActive() && !profile.isFinishing() && !profile.isDialogVisible()) {
                        val languageManager = AppServices.languageManager
                        val title = languageManager.getString("delete_channel_title")
                        val message2 = languageManager.getString("delete_channel_message")
                        // If the translated message lacks the %name% placeholder, one is prefixed
                        // so the name still appears. For example, "will be deleted." becomes
                        // "%name% will be deleted."
                        val message1 = if(!message2.contains("%name%")) "%name% $message2" else message2
                        val dialogHelper = AlertDialogHelper(true, true)
                        dialogHelper.setIcon(SeldezoActivity.getAlertIcon())
                        val name = profile.contactNameFormatter.get().format(profile.contact)
                        val style = if (IntentUtils.isDarkTheme(profile)) R.style.TextStyle_White_Link else R.style.TextStyle_Black_Link
                        // The placeholder is replaced by the formatted contact name, styled as a
                        // white or black link depending on whether the dark theme is active.
                        dialogHelper.setMessage(SpanFormatter.replaceWithStyle(profile, message1, "%name%", name, style))
                        profile.dialog = dialogHelper.createDialog(profile, title, null, false)
                        dialogHelper.addPositiveButton(languageManager.getString("button_yes"), ProfileDialogClickListener(profile, dialogHelper, 1))
                        dialogHelper.addNegativeButton(languageManager.getString("button_no"), null, DialogButtonListener(dialogHelper, 9))
                        dialogHelper.show()
                    }
                }
                else if(id == R.id.profile_account_password) {
                    val intent = Intent(profile, ChangePasswordActivity::class.java)
                    intent.putExtra("mesh", false)
                    // If no activity resolves the intent, the ActivityNotFoundException is caught
                    // and the click has no effect. The result arrives under request code 37.
                    try {
                        profile.startActivityForResultWithOptions(intent, 37, null)
                    } catch (ex: ActivityNotFoundException) {
                        // Ignored
                    }
                }
                else if(id == R.id.profile_account_private_info) {
                    var intent = Intent(profile, PrivateInfoActivity::class.java)
                    try {
                        // Same pattern as the password screen, with request code 38.
                        profile.startActivityForResultWithOptions(intent, 38, null)
                    } catch (ex: ActivityNotFoundException) {
                        // Ignored
                    }
                }
                else if(id == R.id.profile_account_blocked_users)
                    profile.startActivityInternal(Intent(profile, UserBlockedUsersActivity::class.java), null)
                else if(id == R.id.profile_account_delete) {
                    // Account deletion is offered only in mode 2, under the same activity and
                    // dialog checks as above, and only for a non-empty contact name, which fills
                    // %username% in the message.
                    if(profile.mode == 2 && profile.isActive() && !profile.isFinishing() && !profile.isDialogVisible()) {
                        val name = profile.contact!!.name
                        if(!name.isNullOrEmpty()) {
                            val languageManager = AppServices.languageManager
                            val v = profile.layoutInflater.inflate(R.layout.dialog_password, null)
                            val et = v.findViewById(R.id.edit) as EditText
                            // Input in the password field is capped at 40 characters.
                            et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(40))
                            val dialogHelper: AlertDialogHelper = ViewActionHandler(4, false, et)
                            dialogHelper.setIcon(SeldezoActivity.getAlertIcon())
                            dialogHelper.setMessage(languageManager.getString("delete_account_message").replace("%username%", name))
                            profile.dialog = dialogHelper.createDialog(profile, languageManager.getString("delete_account_title"), v, false)
                            val okListener = DialogClickListener3(profile, et, 2, dialogHelper)
                            // The field's editor action is routed through okListener, the same
                            // object that handles the positive button.
                            et.setOnEditorActionListener(ActivityEditorActionListener(okListener, 5))
                            dialogHelper.addPositiveButton(languageManager.getString("button_ok"), okListener)
                            dialogHelper.addNegativeButton(languageManager.getString("button_cancel"), null, DialogClickListener(4, et, dialogHelper))
                            dialogHelper.show()
                        }
                    }
                }
                else if(id == R.id.profile_contact_request_actions_accept) {
                    if(profile.mode == 4) {
                        // The analytics event is sent before the name check, so it goes out even
                        // when the contact name is empty.
                        val event = MutableEvent("contact_responded", 0)
                        event.addProperty2("result", "accept")
                        event.build()
                        profile.eventDispatcher.sendEvent(WrappedEvent(event, 0))
                        val name = profile.contact!!.name
                        if(!name.isNullOrEmpty()) {
                            val type = profile.contact!!.type
                            // Type 0 authorizes the user and removes its notification entry. Type
                            // 1 accepts a channel invitation using the contact's invitation code
                            // and notify flag. Any other type returns without setting a result or
                            // finishing.
                            if(type == 0) {
                                profile.contactManager.setUserAuthorized(name, true, null)
                                (profile.notificationCenter as app.notifications.NotificationsHolder).remove(name)
                            }
                            else {
                                if(type != 1) return
                                val channelContact = profile.contact as Channel2
                                profile.contactManager.acceptInvitation(name, channelContact.invitationCode, channelContact.notifyEnabled, ChannelType.INVITATION)
                            }
                            // Result code 32 with notification_accepted set to true is returned to
                            // the caller before the screen closes.
                            val intent = Intent()
                            intent.putExtra("notification_accepted", true)
                            profile.setResult(32, intent)
                            profile.finish()
                        }
                    }
                }
                else if(id == R.id.profile_contact_request_actions_decline)
                    // Decline and remove both call respondToContactRequest(false), while block
                    // passes true.
                    profile.respondToContactRequest(false)
                else if(id == R.id.profile_contact_request_actions_block)
                    profile.respondToContactRequest(true)
                else if(id == R.id.profile_contact_request_actions_unblock) {
                    // Acts only when sign-in requires SSO and the mode is 3, and only for a named
                    // type-0 contact. The channel stored under that name is deleted and the screen
                    // closes.
                    if(profile.signInManagerProvider.get().isSsoRequired() && profile.mode == 3) {
                        val name = profile.contact!!.name
                        if(!name.isNullOrEmpty() && profile.contact!!.type == 0) {
                            profile.contactManager.deleteChannel(name)
                            profile.finish()
                        }
                    }
                }
                else if(id == R.id.profile_contact_request_actions_remove)
                    profile.respondToContactRequest(false)
            }
        }
    }
}
