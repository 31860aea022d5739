/*
 * Carries one deferred UI step as a Runnable: kind picks the handler, target is the object it acts
 * on and payload is the result or value it applies. The kinds cover contact search results, alert
 * playback, password, purchase, share and profile outcomes, push token and message delivery,
 * gallery and scroll state, and toasts. Many handlers first check that the screen is still active
 * or still has views and drop the result otherwise. Handlers that receive a ResourceNode or
 * AccountListener release it whether or not it was used. The task's own three fields never change
 * after construction.
 */
package com.seldezo.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.text.SpannableStringBuilder
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast
import androidx.core.util.Pair
import app.ui.AppServices
import app.ui.NoteLength
import billing.PurchaseResult
import app.channel.Channel
import app.imagecache.ResourceNode
import app.account3.AccountListener
import com.google.firebase.messaging.RemoteMessage
import contacts.Contact
import app.contacts.ContactDetails
import helpers.KeyboardHelper
import app.history5.CacheEntry
import history.MessageInfo
import io.valnetra.d_2
import localization.LanguageManager
import logging.LogHelper
import app.history3.MessageItem
import app.core3.ParseUtils
import app.clock.IntentUtils
import app.clock.UiRunner
import app.resources.AnimRes
import app.resources.Layouts
import app.resources.StyleIds
import app.resources.ViewIds
import app.session.GetUserInfoRequest
import session.GroupData
import session.SyncStatus
import app.dispatch2.ConfigEntry

/**
 * Runs one of several UI callbacks, selected by [kind], on [target] with [payload].
 */
class SeldezoUiTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {
    /**
     * Each branch casts target, and usually payload, to the types its kind expects, so a task
     * built with a mismatched pair fails with a ClassCastException when run. A return inside a
     * branch only skips the rest of that branch, since nothing runs after the when.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val target = target as AddUserActivity
                // The list is stored on the activity before matching, so the later not-found check
                // reads the same list that was annotated here.
                target.pendingContacts = payload as List<ContactDetails>?
                val accounts = target.accountProvider.get().invoke()
                val pendingContacts = target.pendingContacts
                // If either the list or the accounts object is null, matching is skipped and the
                // entries keep the flags they arrived with.
                if (pendingContacts != null && accounts != null) {
                    for (contact in pendingContacts) {
                        // Only entries with type 0 are looked up by name in the account's contact
                        // list; other entries are left untouched.
                        if (contact.type == 0) {
                            val channelInfo = accounts.contactList().findUserByName(contact.name)
                            // setInList records whether a user with that name was found, and the
                            // profile is matched only for a found user.
                            contact.setInList(channelInfo != null)
                            if (channelInfo != null) {
                                contact.matchesProfile(channelInfo.getProfile())
                            }
                        }
                    }
                }
                // Without the results list the list is not reloaded, but the not-found text and invite
                // button are still updated.
                if (target.resultsList != null) {
                    target.reloadContent()
                    target.onSearchingChanged(true)
                    target.setSearching(false)
                }
                val pendingContacts2 = target.pendingContacts
                // A null or empty list counts as no results: the not-found text shows, and the
                // invite button shows only when lastQuery passes ParseUtils.isContactEmail.
                if (pendingContacts2 == null || pendingContacts2.isEmpty()) {
                    target.notFoundText?.visibility = View.VISIBLE
                    target.inviteButton?.visibility = if (ParseUtils.isContactEmail(target.lastQuery)) View.VISIBLE else View.GONE
                } else {
                    target.notFoundText?.visibility = View.GONE
                    target.inviteButton?.visibility = View.GONE
                }
            }
            1 -> {
                val target = target as AlertPlayer
                val config = target.appState
                // Plays the alert with appState's audio and file error settings, then runs payload
                // as a Runnable after tryPlayAlert returns; a null payload just ends the task.
                target.tryPlayAlert(
                    null,
                    config.getAudioError(),
                    config.getFileError(),
                    false,
                    true,
                    NoteLength.NONE,
                    true,
                    null,
                    null
                )
                (payload as Runnable?)?.run()
            }
            2 -> {
                val target = target as AlertPlayer
                // The payload must be a ConfigEntry whose value is a String, and that string is
                // the file handed to playAlertFile.
                val value = (payload as ConfigEntry<*>).value as String
                target.playAlertFile(target.appState, null, value, true, null)
            }
            3 -> {
                val target = target as ChangePasswordActivity
                val intValue = payload as Int
                // An inactive screen drops the result entirely, so the progress indicator is
                // hidden only on a screen still in use.
                if (!target.isActive()) {
                    return
                }
                target.hideProgress()
                // The result code picks the message: 38 gives the no-permission text, -1 or 6 the
                // general error, 2 the invalid current password text with focus moved back to that
                // field, and any other code is turned into text by getErrorMessage with the
                // current customization.
                if (intValue == 38) {
                    val languageManager = AppServices.languageManager
                    target.showToast(languageManager.getString("change_password_error_no_permission"))
                    return
                } else if (intValue == -1 || intValue == 6) {
                    val languageManager2 = AppServices.languageManager
                    target.showToast(languageManager2.getString("change_password_error"))
                    return
                } else if (intValue == 2) {
                    val languageManager3 = AppServices.languageManager
                    target.showToast(languageManager3.getString("error_invalid_current_password"))
                    target.currentPasswordEdit.requestFocus()
                    return
                } else {
                    val languageManager4 = AppServices.languageManager
                    val customizationsProvider = AppServices.customizationsProvider
                    target.showToast(
                        languageManager4.getErrorMessage(
                            intValue,
                            customizationsProvider.get().customization
                        )
                    )
                }
            }
            4 -> {
                val target = target as ConsumerUpsellActivity
                target.hideProgress()
                // The progress indicator is hidden in both cases before the purchase outcome picks
                // the success or failure handler.
                if ((payload as PurchaseResult).isSuccessful()) {
                    target.onPurchaseSucceeded()
                } else {
                    target.onPurchaseFailed()
                }
            }
            5 -> {
                // The listener may be null. The node is released either way.
                val target = (target as ImageCallback).owner.listener
                target?.notifyChanged()
                (payload as ResourceNode).release()
            }
            6 -> {
                // The talk screen is updated through MainActivity before its own update runs.
                val target = target as TalkScreen
                (payload as MainActivity).updateTalkScreen()
                target.update()
            }
            7 -> {
                val target = (target as ChannelSearchTask).activity as FindChannelActivity
                // Both checks must pass; a screen that is inactive or finishing leaves
                // searchRequest as it is.
                if (target.isActive() && !target.isFinishing) {
                    val value = target.searchRequest
                    // An identity check: only the task that is still the current searchRequest clears
                    // it. Results from older tasks are ignored.
                    if (payload === value) {
                        target.searchRequest = null
                        target.setChannels(null)
                    }
                }
            }
            8 -> {
                val target = target as FirebaseCloudMessagingService
                // The token is stored first, so it is kept whether it is saved now or only after
                // initialization.
                target.pendingToken = payload as String
                val appController = AppServices.uiManagerProvider.get()
                // Once the UI manager reports it is initialized the token is saved at once; before
                // that it stays in pendingToken, the wait is logged and ensureBusListener is
                // called.
                if (appController.isInitialized()) {
                    target.persistPendingToken()
                } else {
                    val logger = target.logger
                    logger.logInfo("(FCM) Waiting for app to initialize to save the refreshed token")
                    target.ensureBusListener()
                }
            }
            9 -> {
                val target = target as FirebaseCloudMessagingService
                val payload = payload as RemoteMessage
                // A message arriving before initialization is added to pendingMessages instead of
                // being processed, and ensureBusListener is called for each such message.
                if (AppServices.uiManagerProvider.get().isInitialized()) {
                    target.processPushMessage(payload)
                } else {
                    target.pendingMessages.add(payload)
                    target.ensureBusListener()
                }
            }
            10 -> {
                val target = target as GalleryActivity
                if (!target.isActive()) {
                    return
                }
                // The waiting flag is cleared only once the screen is known to be active; an
                // inactive gallery keeps it set.
                target.waitingForRecent = false
                val payload = payload as MessageItem
                // Only a MessageInfo switches the gallery to history mode, taking historyId from
                // its CacheEntry id; other MessageItem types leave both fields as they were before
                // updatePages runs.
                if (payload is MessageInfo) {
                    target.historyMode = true
                    target.historyId = (payload as CacheEntry).id
                }
                target.updatePages(true)
            }
            11 -> {
                val target = (target as ExportImageTask).gallery
                val payload = payload as String?
                if (!target.isActive()) {
                    target.uiManager.postToast(payload, null)
                } else {
                    target.loading = false
                    target.refreshState()
                    val dialog = target.menuDialog
                    // When both the menu dialog and its AlertDialog exist, the list's adapter is
                    // invalidated so the open menu reflects the refreshed state.
                    if (dialog != null) {
                        val alertDialog = dialog.alertDialog
                        if (alertDialog != null) {
                            UiUtils.getBaseAdapter(alertDialog.listView)?.notifyDataSetInvalidated()
                        }
                    }
                    target.showToast(payload)
                }
            }
            12 -> {
                val target = target as ListViewEx
                // Selects the row given by the saved HistoryListState's itemRequestedIndex.
                target.selectPosition((payload as HistoryListState).itemRequestedIndex)
            }
            13 -> {
                val target = target as MainActivity
                if (!target.isActive()) {
                    return
                }
                val payload = payload as FeatureBase
                // A feature that is already enabled is left alone, so start is called only for a
                // disabled feature on an active screen.
                if (payload.isEnabled()) {
                    return
                }
                payload.start()
            }
            14 -> {
                val target = (target as CallbackAdapter).argument as MainActivity
                val payload = payload as Contact
                if (!target.isActive()) {
                    return
                }
                val displayNameProvider = target.displayNameProvider.get()
                // The toast text has %user% replaced by the contact's display name, styled with
                // the white link style on a dark theme and the black link style otherwise.
                target.showToast(
                    UiUtils.replaceStyled(
                        AppServices.appContext!!,
                        target.strings.getString("toast_call_alert_failed"),
                        "%user%",
                        displayNameProvider.getDisplayName(payload),
                        if (IntentUtils.isDarkTheme(target)) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link
                    )
                )
            }
            15 -> {
                val target = target as MeshBaseProfileActivity<*>
                val payload = payload as ResourceNode
                // The picture view is updated only on an active screen, but the node is released
                // in both cases.
                if (target.isActive()) {
                    target.findViewById<ProfileImageView>(ViewIds.profilePicture)
                        .setOnlyTileIcon(payload, null)
                }
                payload.release()
            }
            16 -> {
                val target = target as MeshProfileHelper
                val payload = payload as CallbackDispatcher
                // Clearing active before stop and the callback makes this one-shot: a second run
                // for the same helper finds active false and does nothing, so SUCCESS is reported
                // at most once per activation.
                if (target.active) {
                    target.active = false
                    target.stop()
                    payload.invoke(MeshStatus.SUCCESS)
                }
            }
            17 -> {
                val target = target as MeshUserProfileActivity
                val payload = payload as AccountListener
                if (target.isActive()) {
                    // Non-null keyBytes marks a selected image; the listener's image is applied
                    // only when the working profile has no avatar and nothing was selected, so it
                    // never replaces either.
                    val hasSelectedImage = target.getProfileState().keyBytes != null
                    if (!target.getProfileState().workingProfile.hasAvatar() && !hasSelectedImage) {
                        target.setProfileImage(payload, false)
                    }
                }
                // The listener is released whether or not its image was used.
                payload.release()
            }
            18 -> {
                val target = target as NotificationToaster
                // Any previous toast is cancelled first, so at most one toast from this toaster is
                // visible; the duration 1 is Toast.LENGTH_LONG.
                val toast = target.toast
                toast?.cancel()
                target.toast = Toast.makeText(
                    AppServices.appContext,
                    payload as SpannableStringBuilder,
                    1
                )
                target.toast!!.show()
            }
            19 -> {
                val target = target as PrivateInfoActivity
                // A null rootView means the screen has no views, and the result is dropped.
                if (target.rootView == null) {
                    return
                }
                // On failure the screen stays open with an error toast; on success it finishes and
                // the saved toast is posted through uiManager.
                target.saving = false
                target.hideProgress()
                if ((payload as SyncStatus).failed) {
                    val u = target.uiManager
                    u.postToast(AppServices.languageManager.getString("private_info_save_error"), null)
                } else {
                    target.finish()
                    val u2 = target.uiManager
                    u2.postToast(AppServices.languageManager.getString("private_info_saved"), null)
                }
            }
            20 -> {
                val target = target as PrivateInfoActivity
                // Cleared before the rootView check, so the flag resets even when the views are
                // gone.
                target.loading = false
                if (target.rootView == null) {
                    return
                }
                val payload = payload as GetUserInfoRequest
                // When loaded, a null email or phone becomes an empty string, so the stored values
                // and the fields are never null.
                if (payload.loaded) {
                    target.firstFieldValue = payload.email ?: ""
                    target.secondFieldValue = payload.phone ?: ""
                    target.optionValue = payload.phoneVerified
                    target.firstFieldEdit.setText(target.firstFieldValue)
                    target.secondFieldEdit.setText(target.secondFieldValue)
                    target.firstFieldEdit.selectAll()
                    target.secondFieldEdit.selectAll()
                    target.updatePhoneVerification(target.isPhoneVerified())
                    // The fade-in is loaded only while resumed; a failed load is swallowed and the
                    // view is shown without animation.
                    val animationLoadAnimation = if (target.resumed) {
                        try {
                            AnimationUtils.loadAnimation(target, AnimRes.ani_in_fade)
                        } catch (unused17: Throwable) {
                            null
                        }
                    } else {
                        null
                    }
                    target.rootView?.setAnimation(animationLoadAnimation)
                    target.rootView?.visibility = View.VISIBLE
                    target.firstFieldEdit.requestFocus()
                    KeyboardHelper.showKeyboard(target.firstFieldEdit)
                    // loading was set to false at the top of this branch, so the footer is hidden
                    // here.
                    target.setFooterVisible(target.loading)
                    target.supportInvalidateOptionsMenu()
                } else if (target.retryCount < 3) {
                    target.retryCount++
                    // Retry loading after a second
                    (AppServices.uiRunnerProvider.get() as UiRunner).runDelayed(ActivityRunnable(target, 18), 1000)
                } else {
                    val u3 = target.uiManager
                    u3.postToast(AppServices.languageManager.getString("private_info_load_error"), null)
                    target.finish()
                }
            }
            21 -> {
                val target = target as ProfileActivity
                val payload = payload as ResourceNode
                if (target.isActive()) {
                    val channel = target.channelInfo
                    // The tile icon from payload is used only when neither hasPictureUrl nor
                    // hasCustomPicture holds.
                    val hasPictureUrl = (
                        if (channel != null && target.pictureEnabled)
                            !d_2.p(channel.getPictureUrl())
                        else
                            false
                        )
                    val hasCustomPicture = (target.channelInfo != null && target.customPicture != null)
                    if (!hasPictureUrl && !hasCustomPicture) {
                        target.profileImage.setOnlyTileIcon(payload, null)
                    }
                }
                // Released whether or not the screen was active or the icon was used.
                payload.release()
            }
            22 -> {
                val target = target as Channel
                // Stores the key, which may be null, and then clears shareKeyRequested.
                target.setShareKey(payload as String?)
                target.shareKeyRequested = false
            }
            // Shows the message that the given LanguageManager gives for code 6 with no
            // customization.
            23 -> {
                (target as ProfileActivity).showToast((payload as LanguageManager).getErrorMessage(6, null))
            }
            24 -> {
                val target = target as ProfileActivity
                val payload = payload as String?
                if (target.isActive()) {
                    // Two early failures share one toast and differ only in the log line: a
                    // payload that fails the d_2.p check, or a contact name that fails it.
                    if (d_2.p(payload)) {
                        target.hideProgress()
                        val languageManager = AppServices.languageManager
                        target.showToast(languageManager.getString("share_channel_error"))
                        LogHelper.logDebug("(SHARE) Failed to obtain channel key for ${target.contact}")
                    } else {
                        val name = target.contact?.name
                        if (d_2.p(name)) {
                            target.hideProgress()
                            val languageManager2 = AppServices.languageManager
                            target.showToast(languageManager2.getString("share_channel_error"))
                            LogHelper.logDebug("(SHARE) Failed to share (empty name)")
                        } else {
                            // 0: shared with the system chooser, 1: chooser failed, 2: use own share dialog
                            var result: Int
                            // The path depends only on whether the package manager has a launch
                            // intent for the named package: if so the system chooser is tried,
                            // otherwise result is 2 and the app's own dialog is built.
                            if (target.packageManager.getLaunchIntentForPackage(
                                    "com.google.android.apps.docs"
                                ) != null
                            ) {
                                val sendIntent = Intent()
                                sendIntent.setAction("android.intent.action.SEND")
                                sendIntent.putExtra(Intent.EXTRA_TEXT, InviteSharer.buildShareBody(payload ?: "", name ?: ""))
                                sendIntent.type = "text/plain"
                                // result is set to 1 before the chooser starts and becomes 0 only
                                // if startActivityForResult returns without throwing, so any
                                // exception leaves 1 and leads to the error toast below.
                                result = 1
                                try {
                                    val languageManager3 = AppServices.languageManager
                                    target.startActivityForResult(
                                        Intent.createChooser(
                                            sendIntent,
                                            languageManager3.getString("menu_share")
                                        ),
                                        44,
                                        null
                                    )
                                    result = 0
                                } catch (unused15: Throwable) {
                                }
                            } else {
                                result = 2
                            }
                            if (result == 0) {
                                target.hideProgress()
                            } else if (result == 2) {
                                val sendIntent2 = Intent()
                                sendIntent2.setAction("android.intent.action.SEND")
                                sendIntent2.putExtra(
                                    Intent.EXTRA_TEXT,
                                    InviteSharer.buildShareBody(payload ?: "", target.contact?.name ?: "")
                                )
                                sendIntent2.type = "text/plain"
                                // Each activity that can handle the text SEND intent gets its own
                                // copy of the intent aimed at its package and class; entries with
                                // no activityInfo are skipped.
                                val resolveInfos = IntentUtils.queryActivities(target, sendIntent2, 0) as List<ResolveInfo>
                                val list = ArrayList<Pair<ActivityInfo?, Intent>>()
                                for (info in resolveInfos) {
                                    val activityInfo = info.activityInfo ?: continue
                                    val intent = Intent(sendIntent2)
                                    intent.setClassName(activityInfo.packageName, activityInfo.name)
                                    list.add(Pair.create(activityInfo, intent))
                                }
                                // The adapter gets one more column than rows: with 3 share
                                // targets, columnCount is 4 and rowCount is 3.
                                val columnCount = list.size.plus(1)
                                val rowCount = list.size
                                val dialogHost = target.shareDialog
                                // Any earlier share dialog is dismissed before the new one takes
                                // its place in shareDialog.
                                dialogHost?.dismiss()
                                val dialog = ShareChooserAdapter(
                                    target,
                                    columnCount,
                                    rowCount,
                                    payload ?: "",
                                    list
                                )
                                target.shareDialog = dialog
                                dialog.create(target, null, Layouts.menu_check)?.show()
                                target.hideProgress()
                            } else {
                                val languageManager4 = AppServices.languageManager
                                target.showToast(languageManager4.getString("share_channel_error"))
                                LogHelper.logDebug("(SHARE) Failed to share using the system selector")
                                target.hideProgress()
                            }
                        }
                    }
                }
            }
            25 -> {
                val target = target as ProfileActivity
                val payload = payload as GroupData
                // Group data is applied only while rootView exists; otherwise the result is
                // dropped and groupLoading keeps its value.
                if (target.rootView != null) {
                    target.groupData = payload
                    target.groupLoading = false
                    target.updateHeader()
                    target.invalidateOptionsMenu()
                    target.updateDetails()
                }
            }
            26 -> {
                val target = target as ProfileActivity
                val intValue2 = payload as Int
                if (target.isActive()) {
                    target.hideProgress()
                    val languageManager5 = AppServices.languageManager
                    // Code 2 shows the invalid current password text; every other code shows the
                    // general delete account error.
                    target.showToast(
                        languageManager5.getString(
                            if (intValue2 == 2) {
                                "error_invalid_current_password"
                            } else {
                                "delete_account_error"
                            }
                        )
                    )
                }
            }
            27 -> {
                val target = target as QRCodeDisplayActivity
                val payload = payload as String?
                if (target.isActive()) {
                    target.showToast(payload)
                } else {
                    // When the QR screen is not active the toast goes to the active MainActivity
                    // instance, and is dropped if there is none.
                    MainActivity.getActiveInstance()?.showToast(payload)
                }
            }
            28 -> {
                val target = target as ScrollViewEx
                val payload = payload as ScrollViewEx.SavedState
                // Restores the scroll offsets saved in the SavedState.
                target.scrollTo(payload.scrollX, payload.scrollY)
            }
            else -> {
                // Every kind outside 0 to 28 lands here as a SigninActivity request: on an active
                // screen the EditText's text is selected and the keyboard opened.
                val target = target as SigninActivity
                if (!target.isActive()) {
                    return
                }
                val payload = payload as EditText
                payload.selectAll()
                KeyboardHelper.openKeyboard(payload)
            }
        }
    }
}
