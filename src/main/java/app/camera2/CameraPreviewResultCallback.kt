/*
 * Handles results from screens launched by the preview activity, choosing the behaviour by the id
 * given at construction. On RESULT_OK, id 0 selects the last key in CaptionCache.images before
 * redrawing, and any other id just redraws the current image. Any other result code changes
 * nothing.
 */
package app.camera2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.captions.CaptionCache
import com.seldezo.ui.camera.CameraPreviewActivity

class CameraPreviewResultCallback(private val activity: CameraPreviewActivity, private val id: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (id) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.viewModel
                    val last = CaptionCache.images.keys.lastOrNull()
                    activity.getViewModel().searchText = last
                    activity.showSelectedImage()
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.showSelectedImage()
                }
            }
        }
    }
}
