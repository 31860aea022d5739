/*
 * Dialog listener whose three untyped arguments mean different things for each kind. Kind 0
 * confirms history deletion, kind 1 copies a token to the clipboard, and any other kind saves a
 * status text. The arguments are cast only on click, so mismatched objects throw
 * ClassCastException at that point.
 */
package app.history2

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.seldezo.ui.ConnectionWaitTask
import com.seldezo.ui.DialogHost
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import config.CompletionCallback
import app.listener2.DialogServices
import app.localization.LocalizedStrings
import app.ui.AppServices
import services.UiManager
import app.kotlin_result.AppUtils

class MultiActionClickListener(
    val first: Any,
    val second: Any,
    val kind: Int,
    val third: Any
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            // Closes the confirm dialog and shows a progress message taken from the third
            // argument's strings. It then starts whenLoaded with a CompletionCallback on the
            // activity, using kind 2.
            0 -> {
                (first as DialogHost).dismissDialog()
                (second as SettingsHistoryActivity).showDialogWithMessage((third as LocalizedStrings).getString("options_history_deleting"), null, null)
                ((second as SettingsHistoryActivity).viewModel.environment as HistoryRetentionModel).whenLoaded(CompletionCallback(second, 2))
            }
            1 -> {
                // When copyToClipboard returns false a toast is shown. The alert is dismissed in
                // either case.
                if (!UiHelpers.copyToClipboard(first as Activity, second as String))
                    (AppServices.uiManagerProvider.get() as UiManager).showToast("Failed to save the token in the clipboard!")
                (third as AlertDialog).dismiss()
            }
            else -> {
                // The status text is set, and the keyboard hidden, only for an authenticated user.
                // The wait dialog closes regardless.
                if ((first as DialogServices).signInManager.isAuthenticated()) {
                    (first as DialogServices).signInManager.setStatusText(UiHelpers.getEditTextString(second as EditText))
                    AppUtils.hideKeyboardFromView(second)
                }
                (third as ConnectionWaitTask).dismissDialog()
            }
        }
    }
}
