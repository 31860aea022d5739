/*
 * Handles touches on the preview screen by the id fixed at construction. Id 0 either moves the
 * caption with a vertical drag or, on a tap, focuses it and opens the keyboard; touchStartY and
 * captionDragged on the activity tell the two apart. Any other id treats a tap as either hiding
 * the keyboard or starting caption editing at the touched height. Both paths read captionDragged,
 * so the end of a drag is not taken as a tap.
 */
package app.camera2

import android.view.MotionEvent
import android.view.View
import app.captions.CaptionCache
import app.captions.CaptionLayout
import app.kotlin_result.AppUtils
import com.seldezo.ui.camera.CameraPreviewActivity
import kotlin.math.abs

class CameraPreviewTouchListener(private val activity: CameraPreviewActivity, private val id: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (id) {
            0 -> {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> activity.touchStartY = event.rawY.toInt()
                    MotionEvent.ACTION_MOVE -> {
                        val y = event.rawY.toInt()
                        // Ignore small movements until a drag has started
                        if (!activity.captionDragged && abs(activity.touchStartY - y) < 10) {
                            return true
                        }
                        activity.captionDragged = true
                        CaptionLayout.moveCaption(y, activity.binding.takenImageView, activity.binding.captionView)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (!activity.captionDragged) {
                            activity.binding.captionView.requestFocus()
                            AppUtils.showKeyboard(activity.binding.captionView)
                        }
                        // Both values are reset at the end of every gesture, including cancelled
                        // ones, so the next press starts fresh.
                        activity.captionDragged = false
                        activity.touchStartY = 0
                    }
                }
                true
            }
            else -> {
                // Any touch here takes focus from the caption. Only a lift that did not end a
                // caption drag goes on.
                activity.binding.captionView.clearFocus()
                if (event!!.action == MotionEvent.ACTION_UP && !activity.captionDragged) {
                    if (CaptionCache.getCaption(activity.getViewModel().searchText) != null) {
                        val caption = CaptionCache.getCaption(activity.getViewModel().searchText)
                        // A caption already shown (enabled) is not edited. The keyboard is hidden only when the
                        // caption text is blank.
                        if (caption == null || caption.enabled) {
                            val text = activity.binding.captionView.text
                            if (!text.isNullOrBlank()) {
                                return true
                            }
                            activity.hideKeyboard()
                            return true
                        }
                    }
                    activity.editCaption(captionTop = CaptionLayout.captionPosition(event.rawY, activity.binding.takenImageView, activity.binding.captionView))
                }
                true
            }
        }
    }
}
