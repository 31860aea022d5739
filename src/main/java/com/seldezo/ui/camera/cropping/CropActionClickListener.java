/*
 * Click handler shared by the crop screen's buttons; actionId picks one action, which runs against
 * the CameraCropActivity passed in. The actions return or crop the result, zoom, resize the crop
 * window, rotate the image, or move by one step taken from dpToPx().
 */
package com.seldezo.ui.camera.cropping;

import android.view.View;

import com.seldezo.ui.photoview.PhotoViewController;

import log.AppLog;

public final class CropActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CameraCropActivity cropActivity;
        // Ids 0 to 11 have their own cases; any other value, including a negative one, falls to
        // default and moves right.
        switch(this.actionId) {
            case 0:
                cropActivity = this.activity;
                // Reading the static field forces class initialization.
                int classInit = CameraCropActivity.DEFAULT_ROTATION;
                cropActivity.returnCroppedResult();
                break;
            case 1: {
                CropImageView cropImageView = this.activity.cropImageView;
                // Zoom applies only while the crop view is active. The focus is the centre of the
                // displayed image, so 2.0 doubles the scale about that point and 0.5 in action 2
                // halves it.
                if (cropImageView.active) {
                    PhotoViewController controller = cropImageView.photoController;
                    controller.scaleBy(2.0F, controller.getDisplayRect().centerX(), cropImageView.photoController.getDisplayRect().centerY());
                }
                break;
            }
            case 2: {
                CropImageView cropImageView = this.activity.cropImageView;
                if (cropImageView.active) {
                    PhotoViewController controller = cropImageView.photoController;
                    controller.scaleBy(0.5F, controller.getDisplayRect().centerX(), cropImageView.photoController.getDisplayRect().centerY());
                }
                break;
            }
            case 3:
                cropActivity = this.activity;
                // Actions 3 to 6 pass the dpToPx step as a positive or negative delta, widening,
                // narrowing, heightening or shortening the crop window.
                cropActivity.cropImageView.adjustCropWidth(cropActivity.dpToPx());
                break;
            case 4:
                cropActivity = this.activity;
                cropActivity.cropImageView.adjustCropWidth(-cropActivity.dpToPx());
                break;
            case 5:
                cropActivity = this.activity;
                cropActivity.cropImageView.adjustCropHeight(cropActivity.dpToPx());
                break;
            case 6:
                cropActivity = this.activity;
                cropActivity.cropImageView.adjustCropHeight(-cropActivity.dpToPx());
                break;
            case 7:
                cropActivity = this.activity;
                // The resultReturned guard stops a second tap from cropping and returning again.
                if (!cropActivity.resultReturned) {
                    cropActivity.cropAndReturn();
                }
                break;
            case 8:
                cropActivity = this.activity;
                if (!cropActivity.resultReturned) {
                    cropActivity.cropImageView.rotateImage(90);
                    // Keeps the total rotation modulo 360, so four taps starting from 0 give 90,
                    // 180, 270 and then 0 again.
                    cropActivity.rotationDegrees = (cropActivity.rotationDegrees + 90) % 360;
                    AppLog.logInfo("(CAMERA) Rotating image 90 degrees; " + cropActivity.rotationDegrees + " total.");
                }
                break;
            case 9:
                cropActivity = this.activity;
                // Actions 9 to 11 and the default each move by one step: left, up, down and right.
                cropActivity.cropImageView.moveBy(-cropActivity.dpToPx(), 0.0F);
                break;
            case 10:
                cropActivity = this.activity;
                cropActivity.cropImageView.moveBy(0.0F, -cropActivity.dpToPx());
                break;
            case 11:
                cropActivity = this.activity;
                cropActivity.cropImageView.moveBy(0.0F, cropActivity.dpToPx());
                break;
            default:
                cropActivity = this.activity;
                cropActivity.cropImageView.moveBy(cropActivity.dpToPx(), 0.0F);
        }

    }

    public CropActionClickListener(CameraCropActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    // Selects which crop action this listener performs.
    public final int actionId;

    /**
     * The activity whose crop view and state every action reads and changes.
     */
    public final CameraCropActivity activity;
}
