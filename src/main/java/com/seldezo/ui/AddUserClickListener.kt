/*
 * Handles taps on the add-user screen, chosen by id: 0 sends a contact request for the typed
 * address, 1 opens the contact import after any needed permission step, and every other id opens a
 * QR scanner after a camera permission check. All state is read from the AddUserActivity passed
 * in, such as its last query and permission state, and nothing is kept between clicks.
 */
package com.seldezo.ui

import android.view.View
import app.accounts.ActiveAccountHolder
import app.callbacks.CallbackRouter
import app.kotlin_result.AppUtils
import app.ui.AppServices
import app.ui.PermissionsManager

class AddUserClickListener(private val target: AddUserActivity,
                           private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.id) {
            0 -> {
                val lastInput = target.lastQuery
                // Needs an '@' after at least one character: "a@b" passes, while "@b" (index 0)
                // and text with no '@' (index -1) do nothing.
                if (lastInput != null && lastInput.indexOf("@") > 0) {
                    val account = (target.settingsProvider.get() as ActiveAccountHolder).invoke()
                    if (account != null) {
                        // A request is built only when this check returns false; it is then sent
                        // under the account's username with a one-item list holding the query.
                        if (!io.valnetra.d_2.p(lastInput)) {
                            val request: ContactRequest = AddContactRequest(target, account)
                            val list = ArrayList<String>()
                            list.add(lastInput)
                            request.execute(account.username, list, null, null)
                        }
                    }
                }
            }
            1 -> {
                AppUtils.hideKeyboardFromActivity(target)
                val canShowRequestPermissionRationale = target.permissionsState
                // The three outcomes are tried in order: the rationale path first, then asking for
                // READ_CONTACTS with a MarkerClickListener(target, 2) callback, and only when that
                // permission is already held, the import screen itself.
                if (canShowRequestPermissionRationale.shouldRequestContacts(target)) {
                  target.requestContactsPermission()
                } else if (!target.permissionsState.hasContactsPermission()) {
                    target.requestPermissions(false, setOf("android.permission.READ_CONTACTS"), MarkerClickListener(target, 2))
                } else {
                    target.openImportUsers()
                }
            }
            else -> {
              AppUtils.hideKeyboardFromActivity(target)
                val callbackRouter = AppServices.permissionsProvider
                val permissions = callbackRouter.get() as PermissionsManager
                // The scanner intent goes out with request code 11 and the "add_contact" tag;
                // without camera permission, a CallbackRouter(9, ...) is passed to the permission
                // request instead.
                if (permissions.hasCameraPermission()) {
                    val scanPurpose = ScanPurpose.ANY
                    target.startActivityForResultWithOptions(QRCodeCaptureActivity.createIntent(target, scanPurpose, "add_contact"), 11, null)
                } else {
                    target.requestCameraPermission(CallbackRouter(9, target, permissions))
                }

            }
        }

    }
}
