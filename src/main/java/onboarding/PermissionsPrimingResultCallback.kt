package onboarding

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.seldezo.ui.introflow.PermissionsPrimingFragment

/**
 * Receives the return from a settings screen that the priming fragment opened. Kind 0 answers the
 * main launcher and keeps the selected permissions that are now granted; other kinds answer the
 * secondary launcher and keep the pending ones that are still not granted.
 */
class PermissionsPrimingResultCallback(
    private val fragment: PermissionsPrimingFragment,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val context = fragment.context ?: return
        val viewModel = fragment.permissionsViewModel
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        if (kind == 0) {
            viewModel.selectedPermissions = viewModel.selectedPermissions.filter(::granted).toSet()
        } else {
            viewModel.pendingPermissions = viewModel.pendingPermissions.filterNot(::granted).toSet()
        }
    }
}
