/*
 * Supplies the preview activity's default ViewModel provider factory each time it is invoked.
 */
package app.camera2

import com.seldezo.ui.camera.CameraPreviewActivity

class DefaultFactoryGetter(private val activity: CameraPreviewActivity) : () -> Any? {
    override fun invoke(): Any? {
        return activity.defaultViewModelProviderFactory
    }
}
