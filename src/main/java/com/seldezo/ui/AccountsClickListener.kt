/*
 * Handles clicks for an accounts screen, where the id chosen at construction picks one of two
 * flows. Both flows start an activity through the owner's result launcher, so the result returns
 * to the owning activity. Id 0 opens account creation; any other id opens QR scanning, but only
 * once camera permission is held.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.View
import androidx.annotation.MainThread
import app.ui.AppServices

@MainThread
private class AccountsClickListener(
    private val owner: AccountsActivity,
    private val id: Int,
) : View.OnClickListener {

    @MainThread
    override fun onClick(v: View?) =
        if (id == VIEW_ID_ADD) {
            val intent = Intent(owner, AddAccountActivity::class.java)
            // The owner's current welcome value goes along as the "welcome" extra, so the add
            // screen sees it when it starts.
            intent.putExtra("welcome", owner.welcome)
            owner.resultLauncher.launch(intent)
        } else {
            val intent = QRCodeCaptureActivity.createIntent(owner, QRCodeType.NETWORK, "sign_on")
            // The permission is checked at click time, so a permission granted earlier lets the
            // scan launch at once, with no request.
            if (AppServices.permissionsProvider.get().hasCameraPermission()) {
                owner.resultLauncher.launch(intent)
            } else {
                // Scanning starts once the permissions have been granted
                owner.requestScanPermissions { owner.resultLauncher.launch(intent) }
            }
        }

    private companion object {
        const val VIEW_ID_ADD = 0
    }
}
