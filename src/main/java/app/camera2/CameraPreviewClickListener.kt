/*
 * Dispatches clicks on the capture preview screen by the id fixed at construction. It works on the
 * shared CaptionCache of images and captions and on the view model, whose searchText holds the key
 * of the image being shown. The branches apply the caption and finish, rotate, delete with
 * confirmation, edit captions, remove an image and reselect a neighbour, or launch cropping. The
 * removal branch must keep the cache, the adapter list and the selection in step so that the
 * thumbnails and the large preview agree.
 */
package app.camera2

import android.content.Intent
import android.view.View
import app.captions.CaptionCache
import app.history2.GenericDialogClickListener
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.DialogClickListener
import com.seldezo.ui.ViewActionHandler
import com.seldezo.ui.camera.CameraPreviewActivity
import com.seldezo.ui.camera.cropping.CameraCropActivity

class CameraPreviewClickListener(private val activity: CameraPreviewActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                activity.hideKeyboard()
                // The shown image's caption is rendered as the preview shows it, to go out on the picture.
                activity.applyCaption()
                CaptionCache.clearSession(activity, activity.captureSessionId, false, true)
                activity.finishPreview(false)
            }
            1 -> {
                // Ids 1 and 2 rotate the shown image by one step in opposite directions.
                activity.rotate(1)
            }
            2 -> {
                activity.rotate(-1)
            }
            3 -> {
                activity.viewModel
                // With several images, deletion is confirmed in a dialog that uses code 11, with
                // cancel code 5. With only one image, the preview finishes with true and the
                // result is returned immediately.
                if (CaptionCache.images.size > 1) {
                    val dialog: AlertDialogHelper = ViewActionHandler(activity, 11)
                    dialog.setMessage(activity.languageManager.getString("image_preview_delete_message"))
                    activity.currentDialog = dialog.create(activity, activity.languageManager.getString("image_preview_delete_title"), null, false)
                    dialog.setPositiveButton(activity.languageManager.getString("image_preview_delete_positive_action"), DialogClickListener(11, dialog, activity))
                    dialog.setNegativeButton(activity.languageManager.getString("button_cancel"), null, GenericDialogClickListener(dialog, 5))
                    dialog.show()
                } else {
                    activity.finishPreview(true)
                    activity.returnResult()
                }
            }
            4 -> {
                // Add takes one more picture; those taken stay in the cache.
                activity.onConfirm()
            }
            5 -> {
                // Captions are edited only for an image that already has a cached caption.
                if (CaptionCache.getCaption(activity.getViewModel().searchText) != null) {
                    activity.editCaption()
                }
            }
            6 -> {
                val id = activity.getViewModel().searchText
                if (id != null) {
                    activity.viewModel
                    val images = CaptionCache.images
                    // The keys are copied before removal so the removed key's position can still
                    // be found to pick its neighbour. Both cache maps are changed while holding
                    // the CaptionCache class lock.
                    val keys = images.keys.toList()
                    synchronized(CaptionCache::class.java) {
                        images.remove(id)
                    }
                    CaptionCache.removeFile(id)
                    synchronized(CaptionCache::class.java) {
                        CaptionCache.captions.remove(id)
                    }
                    // Select the next image, or the previous one when the last was removed
                    val index = keys.indexOf(id)
                    val next = keys.getOrNull(index + 1)
                    activity.getViewModel().searchText = next ?: keys.getOrNull(index - 1)
                    val adapter = activity.adapter
                    val selected = activity.getViewModel().searchText
                    val items = adapter.items
                    // The adapter's own list is searched by key. If the key is not listed, only
                    // the count and the shown image are refreshed. selectedIndex is found after
                    // the removal, so it matches the shortened list.
                    val removedIndex = items.indexOfFirst { it.first == id }
                    if (removedIndex >= 0) {
                        items.removeAt(removedIndex)
                        val selectedIndex = items.indexOfFirst { it.first == selected }
                        adapter.selectedKey = selected
                        adapter.notifyItemRemoved(removedIndex)
                        adapter.notifyItemChanged(selectedIndex)
                    }
                    activity.updateImageCount()
                    activity.showSelectedImage()
                    // A null selection means the last image was removed, so the result is
                    // returned.
                    if (activity.getViewModel().searchText == null) {
                        activity.returnResult()
                    }
                }
            }
            7 -> {
                if (!activity.processing) {
                    val intent = Intent(activity, CameraCropActivity::class.java)
                    intent.putExtra("profilePicture", activity.profilePicture)
                    intent.putExtra("layoutOrientation", activity.layoutOrientation)
                    intent.putExtra("orientation", activity.orientation)
                    // false only when the crop button holds the window's focus.
                    intent.putExtra("usingTouchscreen", activity.window.currentFocus != activity.binding.cropButton)
                    intent.putExtra("cameraResult", activity.getViewModel().searchText)
                    // The crop screen gets no caption: a zero margin, empty text and visibility 4,
                    // which is View.INVISIBLE.
                    intent.putExtra("captionMarginTop", 0)
                    intent.putExtra("captionText", "")
                    intent.putExtra("captionVisibility", 4)
                    activity.cropLauncher.launch(intent)
                }
            }
            else -> {
                // Any other id edits the caption, starting from the text currently in the caption
                // view.
                val text = activity.binding.captionView.text
                activity.editCaption(captionText = text?.toString())
            }
        }
    }
}
