/*
 * Dispatches clicks on the capture screen's controls by the id fixed at construction, each id
 * driving one action on the shared CameraCaptureActivity. Most branches first check the capturing
 * or stopping flags, so a tap during a capture or a shutdown does nothing. The flip and flash
 * branches change state and then reopen the camera on the current preview surface so the new
 * setting takes effect. An AppController extension launches the image picker with the screen's
 * touch helper, result key and session id.
 */
package app.camera2

import android.view.View
import app.captions.CaptionCache
import app.history2.GenericDialogClickListener
import app.log.AppLog
import app.ui.AppServices
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.DialogClickListener
import com.seldezo.ui.ViewActionHandler
import com.seldezo.ui.camera.CameraCaptureActivity
import app.ui.AppController
import camerapreview.LayoutOrientation
import com.seldezo.ui.ImagePickActivity

class CameraCaptureClickListener(private val activity: CameraCaptureActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                activity.finishCapture()
            }
            1 -> {
                if (!activity.capturing) {
                    activity.takePicture()
                }
            }
            2 -> {
                if (!activity.capturing) {
                    val images = CaptionCache.images
                    val size = images.size
                    // There are three cases. Reviewing an image whose index is within the cached
                    // images finishes the capture. A multi-image limit with more than one cached
                    // image and no review asks for confirmation in a dialog. Anything else
                    // discards the first image at once.
                    if (activity.imageIndex < size && activity.reviewing) {
                        activity.finishCapture()
                    } else if (activity.maxImages != 1 && !activity.reviewing && images.size > 1) {
                        // Code 10 goes both to the helper and to the positive-button listener
                        // bound to this activity. The cancel button uses code 4, and currentDialog
                        // keeps the created dialog.
                        val dialog: AlertDialogHelper = ViewActionHandler(activity, 10)
                        dialog.setMessage(activity.languageManager.getString("image_preview_delete_message"))
                        activity.currentDialog = dialog.create(activity, activity.languageManager.getString("image_preview_delete_title"), null, false)
                        dialog.setPositiveButton(activity.languageManager.getString("image_preview_delete_positive_action"), DialogClickListener(10, activity, dialog))
                        dialog.setNegativeButton(activity.languageManager.getString("button_cancel"), null, GenericDialogClickListener(dialog, 4))
                        dialog.show()
                    } else {
                        activity.discardImage(0)
                    }
                }
            }
            3 -> {
                if (activity.cameraReady && !activity.stopping) {
                    // Clearing cameraReady makes further flip taps fail the check above until it
                    // is set again. The flipping flag marks that the switch is in progress.
                    activity.flipping = true
                    activity.cameraReady = false
                    activity.backCamera = !activity.backCamera
                    activity.updateControls()
                    activity.openCamera(activity.previewSurface, 0)
                    activity.faceIndicatorView?.visibility = View.INVISIBLE
                    AppLog.info("(CAMERA) Flipping camera to " + if (activity.backCamera) "back camera" else "front camera")
                    if (activity.backCamera) {
                        activity.selectCamera(true)
                    } else {
                        activity.selectCamera(false)
                    }
                }
            }
            4 -> {
                if (!activity.stopping) {
                    activity.openedGallery = true
                    AppServices.uiManagerProvider.get().openImagePicker(activity, activity.layoutOrientation, activity.orientation, activity.uploadMode)
                }
            }
            5 -> {
                if (!activity.stopping) {
                    val mode = activity.flashMode
                    val flashSupported = activity.flashSupported
                    // Cycle the flash mode; mode 2 is skipped when flash isn't supported
                    var next = 1
                    if (mode == 1) {
                        next = if (flashSupported) 2 else 3
                    } else if (mode == 2 && flashSupported) {
                        next = 3
                    }
                    activity.flashMode = next
                    activity.updateFlashButton()
                    activity.updateControls()
                    activity.openCamera(activity.previewSurface, 0)
                }
            }
            6 -> {
                // Id 6 selects capture mode 1, and every unmatched id selects mode 0.
                // applyCaptureMode then applies the choice.
                activity.captureMode = 1
                activity.applyCaptureMode()
            }
            else -> {
                activity.captureMode = 0
                activity.applyCaptureMode()
            }
        }
    }
}

/**
 * Opens the gallery picker for the camera screen's own browse request (its CameraCaptureActionHost),
 * so that the picked images go to the open capture screen; profilePicture picks for the profile
 * picture.
 */
fun AppController.openImagePicker(sender: CameraCaptureActivity, layoutOrientation: LayoutOrientation, orientation: Int, profilePicture: Boolean): Boolean {
    // Both orientation values are only logged, since startPicker does not take them. The function
    // returns whatever startPicker returns.
    AppLog.info("(CAMERA) Opening the gallery in " + layoutOrientation + " at " + orientation)
    return ImagePickActivity.startPicker(sender, sender.touchHelper, sender.resultKey, profilePicture, sender.captureSessionId)
}
