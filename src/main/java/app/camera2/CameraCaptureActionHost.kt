/*
 * Adapts the camera capture screen to the ImagePageHost interface so that image-paging code can
 * query it and hand images back. Most callbacks give fixed answers, while the title, progress,
 * image count and span count read from or forward to the wrapped activity. addImages is the only
 * path that carries data: it posts the bundles to the activity's handler, or records the
 * activity's instanceId in a shared set when there is no handler.
 */
package app.camera2

import android.app.Activity
import android.graphics.drawable.Drawable
import app.chat.ChatItem
import app.tasks.ActionRunnable
import app.ui.AppServices
import com.seldezo.ui.ImageBundle
import com.seldezo.ui.ImagePageHost
import com.seldezo.ui.ImageSourceType
import com.seldezo.ui.camera.CameraCaptureActivity

class CameraCaptureActionHost(captureActivity: CameraCaptureActivity) : ImagePageHost {
    /** The camera screen; getActivity hands it to the image pager as a plain activity. */
    @get:JvmName("captureActivity")
    val activity: CameraCaptureActivity = captureActivity

    override fun getActivity(): Activity? = activity

    override fun getType(): ImageSourceType? = ImageSourceType.BROWSE

    fun getRightIcon(position: Int): Drawable? {
        return null
    }

    val menuResource: Int
        get() = 0

    override fun getTitle(): CharSequence? = AppServices.languageManager.getString("select_image")

    override fun setTitle(text: CharSequence) {
        // The title is not stored anywhere; it only appears as a toast on the capture screen.
        activity.showToast(text)
    }

    fun setProgressVisible(visible: Boolean) {
        activity.setProgressVisible(visible)
    }

    override fun getSubtitle(position: Int): CharSequence? {
        return null
    }

    /**
     * Profile-picture mode returns the fixed 960. Otherwise the count is 1.5 times the screen
     * width in pixels, with integer division: 1080 px gives 1080 * 3 / 2 = 1620.
     */
    override fun getImageCount(): Int =
        if (activity.profilePicture) 960 else activity.resources.displayMetrics.widthPixels * 3 / 2

    override val spanCount: Int
        get() = activity.maxImages

    override fun isCollapsed(): Boolean = true

    val isSearchable: Boolean
        get() = false

    override fun isSelectable(): Boolean = false

    val isRefreshable: Boolean
        get() = false

    override fun onEvent(event: ChatItem): Boolean {
        return false
    }

    override fun onDismiss() {
    }

    override fun onItemClick(position: Int) {
    }

    override fun addImages(vararg actions: ImageBundle): Boolean {
        val handler = activity.handler
        if (handler == null) {
            // Without a handler the activity is gone; remember its instance for later
            synchronized(CameraCaptureActivity::class.java) {
                if (CameraCaptureActivity.pendingInstanceIds == null) {
                    CameraCaptureActivity.pendingInstanceIds = HashSet()
                }
                CameraCaptureActivity.pendingInstanceIds?.add(activity.instanceId)
            }
            return false
        }
        // ActionRunnable with code 11 later runs the bundles on the handler's thread. Returning
        // true tells the caller the images were accepted.
        handler.post(ActionRunnable(11, this, actions))
        return true
    }
}
