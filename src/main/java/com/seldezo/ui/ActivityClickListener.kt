package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import app.plugins2.ContactActionHandler
import app.ui.AppServices
import app.ui.UiManager
import contacts.Contact

/**
 * One click listener for many screens. kind decides how target is cast, so a target of the wrong
 * type throws ClassCastException.
 */
class ActivityClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Forgot password: the password reset page opens.
            1 -> (target as ChangePasswordActivity).openForgotPassword()
            // The unread counter of a row opens that contact's history.
            3 -> (AppServices.uiManagerProvider.get() as UiManager).showHistoryScreen(target as Contact)
            // The contact's action button hands the contact (the button's tag) to the handler.
            4 -> {
                val contact = v?.tag as? Contact ?: return
                val handler = target as ContactActionHandler
                handler.sendToContact(contact, "contact_list", {}, {})
            }
            // The login screen's add button starts adding an account; the result comes back
            // to LoginAccountsView.handleActivityResult under request code 0x10.
            8 -> {
                val activity = (v?.context as? Activity) ?: return
                activity.startActivityForResult(Intent(activity, AddAccountActivity::class.java), 0x10)
            }
            // "Decline all" or "block all", told apart by the button's id.
            9 -> {
                val activity = target as NotificationsActivity
                activity.respondToSelected(activity.notificationType, v === activity.blockAllButton)
            }
            // The invite button of a placeholder row.
            10 -> (target as PlaceholderContact).invite()
            // The dialog's continue button runs the dialog's action itself, so the dialog stays
            // open until that action closes it.
            11 -> (target as Runnable).run()
            13 -> (target as PttButtonConfigureActivity).confirmDelete()
            14 -> (target as PttButtonsActivity).openAddButton()
            // A tap on the shown result goes back to scanning.
            15 -> (target as QRCodeCaptureActivity).showViewfinder()
            // A tap on a popup closes it and the callbacks waiting on it.
            19 -> (target as SeldezoActivityBase).dismissPopupAndCallbacks()
            // An action bar button runs its menu item through the activity's menu handling.
            20 -> {
                val activity = (v?.context as? Activity) ?: return
                activity.onOptionsItemSelected(target as MenuItem)
            }
            else -> throw IllegalStateException("Unknown click kind $kind")
        }
    }
}
