/*
 * Dialog button listener in which kind selects one of the cases 0 to 12 or a fallback. In each
 * case, first and second hold the objects that the case casts back. Most cases dismiss a popup and
 * then act: they open app details while the host is active, hide the keyboard, open system
 * settings or request camera permissions. Kind 1 deletes contact history, kind 2 turns
 * translations off, and the fallback logs an upsell cancel.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.R
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.ui.camera.CameraCaptureActivity
import com.seldezo.ui.camera.CameraPreviewActivity
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment
import contacts.Contact
import core.Globals
import core.UiManager
import helpers.Utils
import history.HistoryMode
import kotlinx.coroutines.launch
import permissions.PermissionRequester

class DialogClickListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : DialogInterface.OnClickListener {
    /**
     * Translations shortcut: the popup is passed first but stored as second, and the host is
     * stored as first.
     */
    constructor(second: Popup, first: TranslationsHost) : this(2, first, second)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // The popup is dismissed first, and app details open only if the activity is still
                // active.
                val inactivityChecker = first as AddUserActivity
                (second as Popup).dismiss()
                if (inactivityChecker.isActive()) {
                    ListViewAdapters.openAppDetails(inactivityChecker, inactivityChecker.packageName)
                }
            }
            1 -> {
                val context = first as ConfirmationPopup
                val deleteHistoryConfirmation = second as ContactObserver
                context.dismiss()
                val dialog2 = deleteHistoryConfirmation.viewModel
                val contact = dialog2.account
                // History is deleted only while the account is signed in or connecting. Before the
                // launch, the update and event channels are closed, the mode is set to NONE and a
                // progress text is shown. The deletion runs in the view model's scope on its
                // dispatcher.
                if (contact.isSignedIn() || contact.isConnecting()) {
                    dialog2.updates.close()
                    dialog2.events.close()
                    dialog2.setMode(HistoryMode.NONE)
                    dialog2.progressText.setValue(dialog2.languageManager.getString("delete_contact_history_progress"))
                    dialog2.viewModelScope.launch(dialog2.dispatcher) {
                        dialog2.deleteHistory()
                    }
                }
            }
            2 -> {
                // The translations dialog's disable: turns translations off and reports it for the contact.
                val context = first as TranslationsHost
                (second as Popup).dismiss()
                val dialog2 = context.viewModel
                // The translations setting is invoked with false, and a contact flag change is
                // reported only when the view model has a contact.
                dialog2.translationsSetting.get().invoke(false)
                dialog2.contact?.let { contact ->
                    (dialog2.translationTracker.get() as app.analytics.VoiceMessageListener).onContactFlagChanged(contact, false)
                }
            }
            3 -> {
                val mainActivity = first as MainActivity
                // Runs the connect-channel menu action for the contact, then closes the activity's
                // menu.
                mainActivity.handleContactAction(second as Contact, R.id.menu_connect_channel, null, null)
                mainActivity.closeMenu()
            }
            4 -> {
                // Cases 4, 5 and 8 hide the keyboard from the edit text before dismissing their
                // dialog type.
                Utils.hideKeyboard(first as EditText)
                (second as AlertPopup).dismiss()
            }
            5 -> {
                Utils.hideKeyboard(first as EditText)
                (second as Popup).dismiss()
            }
            6 -> {
                val seldezoActivityBase2 = first as SeldezoActivityBase
                (second as AlertPopup).dismiss()
                if (seldezoActivityBase2.isActive()) {
                    ListViewAdapters.openAppDetails(seldezoActivityBase2, seldezoActivityBase2.packageName)
                }
            }
            7 -> {
                val activity = first as Activity
                // Settings are opened before this dialog is dismissed.
                SystemSettings.open(activity)
                (second as AlertDialog).dismiss()
            }
            8 -> {
                val editText = first as EditText
                Utils.hideKeyboard(editText)
                (second as TextInputPopup).dismiss()
            }
            9 -> {
                val inviteViewModel = first as InviteViewModel
                val appCompatActivity = second as AppCompatActivity
                // Tracks the screen, then opens in-app purchase management; this case dismisses
                // nothing itself.
                inviteViewModel.environment.scheduler.trackScreen("InviteCoworkers")
                inviteViewModel.environment.alerts.openIapManage(appCompatActivity)
            }
            10 -> {
                val cameraCaptureActivity = first as CameraCaptureActivity
                (second as AlertPopup).dismiss()
                // Permissions are requested again after the popup closes, then setState(0) is
                // called on the capture activity.
                PermissionRequester.request(cameraCaptureActivity, cameraCaptureActivity.permissions, true, true)
                cameraCaptureActivity.setState(0)
            }
            11 -> {
                val cameraPreviewActivity = first as AlertPopup
                val sendImageActivity = second as CameraPreviewActivity
                cameraPreviewActivity.dismiss()
                // Sending is flagged before the preview is finished with true.
                sendImageActivity.setSending(true)
                sendImageActivity.finishPreview(true)
            }
            12 -> {
                val onClick = first as Function0<*>
                val dialog2 = second as Popup
                // The caller's action runs before the popup is dismissed.
                onClick.invoke()
                dialog2.dismiss()
            }
            else -> {
                val host = first as GalroVanUpsellFragment
                val wizard = second as Popup
                // Logs a "Cancel" CTA click with the time elapsed since the upsell started, then
                // dismisses the popup.
                host.sharedViewModel.logCtaClick(host.upsellViewModel.elapsedSinceStart(), "Cancel")
                wizard.dismiss()
            }
        }
    }
}
