/*
 * Routes each value from a collected flow to AccountsActivity. The constructor's kind decides what
 * a value means: a false flag navigates, a string shows an error or progress, an AccountsUiState
 * sets the title and buttons, a DialogRequest opens a menu sheet, and the other kinds finish the
 * screen. The value is cast to the type its kind expects, so each collector must be attached to a
 * flow of that type or emit throws ClassCastException.
 */
package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector
import navigation.GeneralDestination

class AccountsEventCollector(
    val activity: AccountsActivity,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Only an explicit false navigates; null and true do nothing.
            0 -> { if ((value as Boolean?) == false) activity.navigator.navigateTo(GeneralDestination(), null) }
            1 -> { val s = value as String; if (s.isNotEmpty()) activity.showError(s) }
            // An empty string hides the progress indicator; any other text shows it.
            2 -> { val s = value as String; if (s.isNotEmpty()) activity.showProgress(s, null, null) else activity.hideProgress() }
            // Visibility is written only when it differs from the wanted state, and each button
            // uses one localized string for both its text and its content description.
            3 -> { val state = value as AccountsUiState; activity.title = state.localization.title; activity.btnAdd.contentDescription = state.localization.addButtonContentDescription; activity.btnAdd.text = state.localization.addButtonContentDescription; if (activity.btnAdd.visibility != android.view.View.VISIBLE && state.showAddButton) activity.btnAdd.visibility = android.view.View.VISIBLE else if (activity.btnAdd.visibility != android.view.View.GONE && !state.showAddButton) activity.btnAdd.visibility = android.view.View.GONE; activity.btnQr.contentDescription = state.localization.qrButtonContentDescription; activity.btnQr.text = state.localization.qrButtonContentDescription; if (activity.btnQr.visibility != android.view.View.VISIBLE && state.showQrButton) activity.btnQr.visibility = android.view.View.VISIBLE else if (activity.btnQr.visibility != android.view.View.GONE && !state.showQrButton) activity.btnQr.visibility = android.view.View.GONE
            }
            4 -> {
                val request = value as DialogRequest
                // The old dialog is dismissed even when the request has no parent account and no
                // new sheet opens.
                activity.dialog?.dismiss()
                if (request.parentAccount != null) {
                    val dialog = com.seldezo.ui.BottomSheetListDialog(activity, app.clock.IntentUtils.getDialogTheme(activity))
                    dialog.setTitle(request.title)
                    // Items that are not MenuItem2 are dropped from the sheet.
                    dialog.setItems(request.items.filterIsInstance<MenuItem2>())
                    dialog.itemClickListener = MenuItemClickHandler(activity, 0)
                    dialog.dismissListener = { com.seldezo.ui.DeferredAction2(activity, 0)() }
                    activity.dialog = dialog
                    dialog.show()
                }
            }
            // Progress is hidden before navigating, and the activity finishes last.
            5 -> { activity.hideProgress(); activity.navigator.navigateTo(GeneralDestination(), null); activity.finish() }
            else -> { if (value as Boolean) activity.finish() }
        }
    }
}
