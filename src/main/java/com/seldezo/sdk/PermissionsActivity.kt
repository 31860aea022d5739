/*
 * Runs an invisible activity that requests runtime permissions chosen by intent extras, then
 * closes. The check runs from onResume and from broadcast event 175. It waits until the activity
 * is active, pendingCheck is set and the UI manager is initialized, and runs at most once. Vital,
 * location and microphone requests are mutually exclusive, in that priority. The screen finishes
 * when nothing was requested. For the microphone case with PERMISSION_DIALOG, it shows an error
 * dialog instead.
 */
package com.seldezo.sdk

import android.os.Bundle
import app.chat.ChatItem
import app.resources.StyleIds
import app.ui.AppServices
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.StoppableTask
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.SeldezoActivityBase

open class PermissionsActivity : SeldezoActivityBase(), StoppableTask {
    /**
     * Any other dialogs are dismissed first, so this is the only one showing.
     */
    override fun showMicPermissionError() {
        dismissAllDialogs()
        val strings = AppServices.languageManager
        val title = strings.getString("mic_permission_error")
        val body = strings.getString("mic_permission_error_info")
        val helper = AlertDialogHelper(this)
        helper.setMessage(body)
        dialog = helper.create(this, title, null, false)
        helper.addPositiveButton(strings.getString("mic_permission_error_app_manager"), ErrorDialogListener(this, helper, 0))
        helper.addNegativeButton(strings.getString("button_close"), null, ErrorDialogListener(this, helper, 1))
        helper.show()
        UiHelpers.setDialogTagged(helper.alertDialog)
    }

    fun checkPermissions() {
        // Returns early, keeping pendingCheck set, so a later onResume or event 175 retries.
        if (!isActive() || !pendingCheck) {
            return
        }
        val uiManager = AppServices.uiManagerProvider.get()
        if (!uiManager.isInitialized()) {
            return
        }

        // Cleared before any request, so a resume after the system permission prompt doesn't ask
        // again.
        pendingCheck = false
        val permissions = AppServices.permissionsProvider.get()
        val requestRc = intent.getBooleanExtra("REQUEST_VITAL_PERMISSIONS", false)
        val requestLocation = intent.getBooleanExtra("PERMISSION_LOCATION", false)
        val requestMic = intent.getBooleanExtra("PERMISSION_MICROPHONE", false)
        var requestResult = false
        if (requestRc) {
            val set = HashSet<String>()
            set.add("android.permission.RECORD_AUDIO")
            set.add("android.permission.FOREGROUND_SERVICE_MICROPHONE")
            set.add("android.permission.READ_PHONE_STATE")
            set.add("android.permission.ACCESS_FINE_LOCATION")
            set.add("android.permission.ACCESS_BACKGROUND_LOCATION")
            set.add("android.permission.BLUETOOTH_SCAN")
            set.add("android.permission.BLUETOOTH_CONNECT")
            set.add("android.permission.POST_NOTIFICATIONS")

            if (permissions.needsStoragePermission()) {
                set.add("android.permission.WRITE_EXTERNAL_STORAGE")
            }

            // Only the names left by filterPermissions are requested. An empty result requests
            // nothing, and the screen finishes.
            val list = permissions.filterPermissions(set)
            if (list.isNotEmpty()) {
                requestResult = requestPermissions(
                    false, list,
                    PermissionResultCallback(
                        this,
                        REQUEST_VITAL_PERMISSIONS
                    )
                )
            }
        } else if (requestLocation) {
            // Both location permissions are requested together if either one is missing.
            if (!permissions.hasFineLocationPermission() || !permissions.hasBackgroundLocationPermission()) {
                requestResult = requestPermissions(
                    false, setOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_BACKGROUND_LOCATION"
                    ),
                    PermissionResultCallback(this, REQUEST_LOCATION_PERMISSIONS)
                )
            }
        } else if (requestMic) {
            if (!permissions.hasMicrophonePermission()) {
                // With PERMISSION_DIALOG the error dialog is shown instead of a request. The early
                // return skips finish, so the dialog's buttons or stop close the screen.
                if (intent.getBooleanExtra("PERMISSION_DIALOG", false)) {
                    showMicPermissionError()
                    return
                }

                requestResult = requestPermissions(
                    false,
                    permissions.getGrantedPermissions(),
                    PermissionResultCallback(this, REQUEST_MIC_PERMISSIONS)
                )
            }
        }

        // requestResult is false when nothing was needed or requestPermissions declined, so the
        // screen closes at once.
        if (!requestResult) {
            finish()
        }
    }

    /** Whether the intent asked for the permission dialog (PERMISSION_DIALOG), whose app manager button then opens the app's settings. */
    fun includePermissionByFlag(): Boolean = intent.getBooleanExtra("PERMISSION_DIALOG", false)

    /** A cancelled permission dialog closes this screen, as its buttons do. */
    override fun stop() {
        finish()
    }

    override fun onBroadcastEvent(event: ChatItem) {
        super.onBroadcastEvent(event)
        if (event.type == 175) {
            checkPermissions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isDark = isDarkTheme()
        // The invisible theme's variant follows isDarkTheme and must be set before super.onCreate.
        setTheme(if (isDark) StyleIds.Invisible_White else StyleIds.Invisible_Black)
        super.onCreate(savedInstanceState)
        pendingCheck = true
    }

    override fun onResume() {
        super.onResume()
        checkPermissions()
    }

    @JvmField
    var pendingCheck = false

    companion object {
        private const val REQUEST_VITAL_PERMISSIONS = 0
        private const val REQUEST_LOCATION_PERMISSIONS = 1
        private const val REQUEST_MIC_PERMISSIONS = 2
    }

}
