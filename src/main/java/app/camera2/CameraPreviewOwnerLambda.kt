/*
 * Supplies a CameraPreviewActivity's ViewModelStore when kind is 0, and its default ViewModel
 * creation extras for any other kind.
 */
package app.camera2

import com.seldezo.ui.camera.CameraPreviewActivity
import kotlin.jvm.internal.Lambda

class CameraPreviewOwnerLambda(
    private val activity: CameraPreviewActivity,
    private val kind: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
