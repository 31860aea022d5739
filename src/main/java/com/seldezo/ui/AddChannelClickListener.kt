/*
 * Handles three add-channel buttons, chosen by number. 0 opens FindChannelActivity for request 21,
 * 1 opens ProfileActivity with type CREATE_CHANNEL for request 31, and any other value opens QR
 * capture in ANY mode for request 13. Each branch does nothing unless mainWindow.checkSignedIn()
 * returns true.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.View
import app.ui.AppServices
import app.ui.PermissionsManager
import app.callbacks.CallbackRouter

class AddChannelClickListener(
    val mainWindow: AddChannelActivity,
    val number: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val mainWindow2 = mainWindow
        when (number) {
            0 -> {
                AddChannelActivity.DEFAULT_STATE
                if (mainWindow2.checkSignedIn()) {
                    mainWindow2.launchForResult(Intent(mainWindow2, FindChannelActivity::class.java),21,null,)
                    return
                }
                return
            }

            1 -> {
                AddChannelActivity.DEFAULT_STATE
                if (mainWindow2.checkSignedIn()) {
                    val intent = Intent(mainWindow2, ProfileActivity::class.java)
                    intent.putExtra("type", "CREATE_CHANNEL")
                    mainWindow2.launchForResult(intent,31,null,)
                    return
                }
                return
            }

            else -> {
                AddChannelActivity.DEFAULT_STATE
                if (mainWindow2.checkSignedIn()) {
                    val permissionsProvider = AppServices.permissionsProvider
                    // The provider's result is cast to PermissionsManager, and any other type
                    // throws ClassCastException.
                    val permissionsManager=permissionsProvider.get() as PermissionsManager
                    // Without camera permission the scan is not launched; instead the request goes
                    // through a CallbackRouter with code 8, holding the activity and the
                    // permissions manager.
                    if (permissionsManager.hasCameraPermission()) {
                        mainWindow2.launchForResult(
                            QRCodeCaptureActivity.createIntent(mainWindow2, QRCodeMode.ANY, "add_channel"),
                            13,
                            null,
                        )
                        return
                    } else {
                        mainWindow2.requestCameraPermission(CallbackRouter(8, mainWindow2, permissionsManager))
                        return
                    }
                }
                return
            }
        }
    }
}
