/*
 * Click handler for SignupFragment whose mode picks the action. Mode 0 logs a scan-QR sign-up
 * event and starts the QR scanner, mode 1 submits the sign-up, and any other mode hands the click
 * to the fragment's back-press handler.
 */
package com.seldezo.ui

import android.view.View
import app.analytics.action.AnalyticsAction
import app.galrovan.AnalyticsScreen

class SignupClickListener(
    private val fragment: SignupFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val pingRecipient = fragment.galroVanAnalyticsHelper
                val time = fragment.time
                // The time on screen is measured from the fragment's resumeTime with the
                // fragment's own time source.
                val timeInScreen = time.currentTimeMillis() - fragment.resumeTime
                pingRecipient.logEvent(
                    AnalyticsScreen.ConsumerDetails,
                    AnalyticsAction.SignUp,
                    "OpenCamera",
                    "ScanQrCode",
                    timeInScreen
                )
                QrScanLauncher(fragment.signupActivity).startQrScan()
            }
            1 -> {
                fragment.submitSignup()
            }
            else -> {
                fragment.clickHandler.handleOnBackPressed()
            }
        }
    }
}
