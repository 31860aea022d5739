package app.permissions

import android.Manifest
import app.ui.PermissionsListener
import com.seldezo.ui.QrScanManagerNonStatic
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment

/**
 * Answers a permission request of the email screen. Kind 28 follows the camera request of the QR
 * scan: once the camera is granted the scan starts, as it does when the camera was already allowed.
 */
class PermissionResultLambda(
    private val kind: Int,
    private val fragment: GalroVanEmailFragment,
    private val activity: SeldezoActivityBase
) : PermissionsListener {
    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        when (kind) {
            28 -> if (Manifest.permission.CAMERA in granted && fragment.isAdded) {
                (activity as? SeldezoActivity)?.let { QrScanManagerNonStatic(it).startQrScan() }
            }
        }
    }
}
