/*
 * Handles taps on three controls of the email screen, chosen by index: 0 runs the fragment's back
 * handling, 1 submits the typed email, and any other index starts the QR-scan path. The scan path
 * first logs an analytics event. It then launches a scan if camera permission is held, or else
 * shows a toast and asks for the camera permission.
 */
package app.galrovan

import android.Manifest
import android.view.View
import app.analytics.AnalyticsScreen
import app.grpc.PermissionSet
import app.permissions.PermissionResultLambda
import com.seldezo.ui.QrScanManagerNonStatic
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment

class EmailClickHandler(
    private val fragment: GalroVanEmailFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                fragment.keyListener.handleOnBackPressed()
            }
            1 -> {
                // The text is trimmed before it is submitted; if the input has no EditText, the
                // safe call yields null and toString() turns it into the string "null".
                fragment.submitEmail(
                    (fragment.binding.fragmentGalroVanEmailInputEmail.editText?.text.toString().trim()),
                )
            }
            else -> {
                val flowViewModel = fragment.flowViewModel
                val emailViewModel = fragment.emailViewModel
                // The last argument is the milliseconds since lastEmailTime; for example, a clock
                // reading of 10500 with lastEmailTime 10000 reports 500.
                flowViewModel.submitWithDetails(
                    AnalyticsScreen.Email,
                    "OpenCamera",
                    "ScanQrCode",
                    (emailViewModel.time.currentTimeMillis() - emailViewModel.lastEmailTime),
                )
                // With permission held, the scan starts only when the activity is a
                // SeldezoActivity; otherwise the safe cast makes this branch do nothing.
                if (fragment.viewModelFactory.hasCameraPermission()) {
                    (fragment.activity as? SeldezoActivity)?.let {
                        QrScanManagerNonStatic(it).startQrScan()
                    }
                } else {
                    // This is a hard cast, so it throws if the activity is null or not a
                    // SeldezoActivityBase.
                    val seldezoActivityBase = fragment.activity as SeldezoActivityBase
                    if (seldezoActivityBase.isActive()) {
                        seldezoActivityBase.showToastDefault(fragment.languageManager.getString("toast_qrcode_permission_error"))
                    }
                    seldezoActivityBase.requestPermissions(
                        false,
                        PermissionSet.of(
                            Manifest.permission.CAMERA,
                        ),
                        PermissionResultLambda(28, fragment, seldezoActivityBase),
                    )
                }
            }
        }
    }
}
