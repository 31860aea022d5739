/*
 * Lazily supplies values for the preview activity by the id fixed at construction: the view
 * binding, each launch extra, and the thumbnail adapter. Extras fall back to defaults when the
 * intent or the extra is missing, such as maxImages 1, usingTouchscreen true, an empty
 * captureSessionId and photoRotation -1.
 */
package app.camera2

import app.account2.UiEventHandler
import com.seldezo.databinding.ActivityCameraPreviewBinding
import com.seldezo.ui.camera.CameraPreviewActivity

class CameraPreviewSupplier(private val activity: CameraPreviewActivity, private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                ActivityCameraPreviewBinding.inflate(activity.layoutInflater)
            }
            1 -> {
                activity.intent?.getBooleanExtra("profilePicture", false) ?: false
            }
            2 -> {
                activity.intent?.getBooleanExtra("backCamera", false) ?: false
            }
            3 -> {
                activity.intent?.getStringExtra("cameraResult")
            }
            4 -> {
                activity.intent?.getBooleanExtra("profileOnly", false) ?: false
            }
            5 -> {
                activity.intent?.getBooleanExtra("usingTouchscreen", true) ?: true
            }
            6 -> {
                activity.intent?.getIntExtra("maxImages", 1) ?: 1
            }
            7 -> {
                activity.intent?.getStringExtra("captureSessionId") ?: ""
            }
            8 -> {
                activity.intent?.getIntExtra("photoRotation", -1) ?: -1
            }
            else -> {
                // The adapter reports item clicks through a UiEventHandler bound to the activity's
                // previewItemClicked(String) method.
                CameraPreviewAdapter(UiEventHandler(1, activity, CameraPreviewActivity::class.java, "previewItemClicked", "previewItemClicked(Ljava/lang/String;)V", 0, 22))
            }
        }
    }
}
