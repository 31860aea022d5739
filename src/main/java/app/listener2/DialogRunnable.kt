/*
 * Builds and shows one of two dialogs on the given activity, picked by the mode fixed at
 * construction: a list of availability statuses, or a single text field prefilled with the current
 * account's username. The services supply the localized strings, sign-in state, the current
 * account and shift state. The host is handed on to the list adapter and the click handlers. Each
 * built dialog is stored on the activity's dialog field and tagged through ViewUtils once shown.
 * In the editor, the Done key and the OK button share one click listener.
 */
package app.listener2

import android.content.DialogInterface
import android.text.InputFilter
import app.history2.GenericDialogClickListener
import app.history2.MultiActionClickListener
import app.kotlin_result.AppUtils
import app.resources.Layouts
import app.resources.ViewIds
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.ConnectionWaitTask
import com.seldezo.ui.DialogClickHandler
import com.seldezo.ui.DialogClickListener
import com.seldezo.ui.EmergencyListener
import com.seldezo.ui.MultiModeListAdapter
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase

/**
 * The host is never used here directly; it is forwarded to the adapter and handlers that the
 * dialogs create.
 */
class DialogRunnable(
    val services: DialogServices,
    val activity: SeldezoActivity,
    val host: EmergencyListener,
    val mode: Int,
) : Runnable {

    override fun run() {
        // Mode 0 shows the status picker, any other mode shows the status message editor
        when (mode) {
            0 -> {
                val activityBase: SeldezoActivityBase = activity
                // These three statuses are always offered, and OFFLINE is appended only under the
                // check below; with the shift paused, for example, the list has three entries.
                val statuses = arrayListOf(
                    AvailabilityStatus.AVAILABLE,
                    AvailabilityStatus.SOLO,
                    AvailabilityStatus.BUSY,
                )
                if (!services.shifts.isPaused && services.accounts.getCurrent().canGoOffline()) {
                    statuses.add(AvailabilityStatus.OFFLINE)
                }
                val adapter = MultiModeListAdapter(statuses, services, host)
                val strings = services.languageManager
                // The dialog is created and stored on the activity first, then its headers and
                // cancel button are added, all before show.
                activityBase.dialog = adapter.createDialog(
                    activityBase,
                    strings.getString("menu_change_status"),
                    Layouts.menu_check
                )
                adapter.setHeaders(
                    strings.getString("menu_change_message"),
                    strings.getString("menu_change_status"),
                    DialogClickHandler(adapter, services, activityBase, host, 2)
                )
                adapter.addCancelButton(
                    strings.getString("button_cancel"),
                    GenericDialogClickListener(adapter, 2)
                )
                adapter.show()
                val signInManager = services.signInManager
                // The cancel button stays enabled only when authenticated and not busy; a
                // signed-in but busy user gets it disabled.
                val isStatusPickEnabled = signInManager.isAuthenticated() && !signInManager.isBusy()
                // The button is read only after show and only while the adapter reports itself
                // shown; the null-checked calls leave it untouched if either the dialog or the
                // button is missing.
                if (adapter.isShown) {
                    val dialog = adapter.dialog
                    val cancelButton = dialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                    cancelButton?.isEnabled = isStatusPickEnabled
                }
                ViewUtils.setDialogTagged(adapter.dialog)
            }
            else -> {
                val ttsEngineSource = activity
                val signInManager = services.signInManager
                // The editor opens only when authenticated and not signed out (as the status picker
                // closes once signed out), and only on an active activity that is not finishing.
                if (signInManager.isAuthenticated() && !signInManager.isSignedOut() && ttsEngineSource.isActive() && !ttsEngineSource.isFinishing()) {
                    // Inflated with no parent, since the view becomes the dialog's content below.
                    val editTextLayout = ttsEngineSource.getLayoutInflater().inflate(
                        Layouts.dialog_edit_text,
                        null
                    )
                    val editLayout = editTextLayout.findViewById<TextInputLayout>(ViewIds.edit_layout)
                    editLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT)
                    val editText = editLayout.getEditText()
                    // Without an edit text nothing happens at all, and open dialogs are left in
                    // place.
                    if (editText != null) {
                        ttsEngineSource.dismissAllDialogs()
                        editText.setText(services.accounts.getCurrent().username)
                        // This replaces any filters the layout set and caps input at 64
                        // characters; pasting 70 characters keeps the first 64.
                        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(64))
                        val helper = ConnectionWaitTask(host, services, editText)
                        val strings = services.languageManager
                        ttsEngineSource.dialog = helper.createDialog(
                            ttsEngineSource,
                            strings.getString("menu_change_message"),
                            editTextLayout,
                            false
                        )
                        // Mode 0 of EditorActionListener calls this listener's onClick with
                        // BUTTON_POSITIVE, so pressing Done acts exactly like the OK button.
                        val clickListener = MultiActionClickListener(services, editText, 2, helper)
                        val editorActionListener = EditorActionListener(clickListener, 0)
                        editText.setOnEditorActionListener(editorActionListener)
                        helper.addPositiveButton(
                            strings.getString("button_ok"),
                            clickListener
                        )
                        helper.addNegativeButton(
                            strings.getString("button_cancel"),
                            null,
                            DialogClickListener(8, editText, helper)
                        )
                        // Selecting the prefilled username lets the first keystroke replace it.
                        editText.selectAll()
                        helper.show()
                        ViewUtils.setDialogTagged(helper.alertDialog)
                        // Focus is requested after show, once the dialog is on screen.
                        AppUtils.focusWhenReady(editText)
                    }
                }
            }
        }
    }
}
