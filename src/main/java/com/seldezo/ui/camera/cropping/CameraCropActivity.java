package com.seldezo.ui.camera.cropping;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.sidesheet.a_2;
import com.seldezo.ui.SeldezoActivityBase;

import app.captions.CameraResult;
import app.captions.CaptionCache;
import app.imagecache.StatusColor;
import app.resources.Layouts;
import app.resources.ViewIds;
import log.AppLog;

/**
 * Crops one captured image. The camera preview names the image by its key in CaptionCache; a
 * confirmed crop replaces it there and the screen closes with RESULT_OK. Without a touchscreen,
 * buttons move, size and zoom instead of the fingers.
 */
public class CameraCropActivity extends SeldezoActivityBase {
    /** The rotation that a new crop starts from. */
    public static final int DEFAULT_ROTATION = 0;

    // Length of one button step, in dp.
    private static final float STEP_DP = 10.0F;

    public CropImageView cropImageView;

    /** Set once the result is on its way back, so the crop and rotate buttons act only once. */
    public boolean resultReturned;

    /** The total rotation of the image, 0 to 270. */
    public int rotationDegrees = DEFAULT_ROTATION;

    private String resultKey;
    private Bitmap bitmap;
    private boolean cropped;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The preview passes its screen orientation (1 portrait, 0 landscape, 9 reverse portrait,
        // 8 reverse landscape), so the crop screen keeps the same one with its matching layout.
        int orientation = this.getIntent().getIntExtra("orientation", 1);
        int layout;
        switch (orientation) {
            case 0:
                layout = Layouts.activity_camera_crop_landscape;
                break;
            case 8:
                layout = Layouts.activity_camera_crop_reverse_landscape;
                break;
            case 9:
                layout = Layouts.activity_camera_crop_reverse_portrait;
                break;
            default:
                orientation = 1;
                layout = Layouts.activity_camera_crop;
        }
        this.setRequestedOrientation(orientation);
        this.setContentView(layout);

        this.cropImageView = this.findViewById(ViewIds.cropImageView);
        this.resultKey = this.getIntent().getStringExtra("cameraResult");
        CameraResult source = this.resultKey == null ? null : CaptionCache.INSTANCE.getCallListener(this.resultKey);
        this.bitmap = source == null ? null : source.getBitmap();
        if (this.bitmap == null) {
            AppLog.logDebug("(CAMERA) No image to crop");
            this.returnCroppedResult();
            return;
        }
        this.cropImageView.setImageBitmap(this.bitmap);
        this.cropImageView.setGuidelines(GuidelinesMode.ON_TOUCH);
        // Profile pictures are cropped to a square of at most 640x640, as the camera takes them.
        if (this.getIntent().getBooleanExtra("profilePicture", false)) {
            this.cropImageView.setAspectRatio(1, 1);
            this.cropImageView.setMaxCropResultSize(640, 640);
        }
        View content = this.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(this, content));

        this.bindButton(ViewIds.confirmCropButton, "ic_accept", 7);
        this.bindButton(ViewIds.zoomInButton, "ic_magnify_plus_outline", 1);
        this.bindButton(ViewIds.zoomOutButton, "ic_magnify_minus_outline", 2);
        this.bindButton(ViewIds.scaleWidthUpButton, null, 3);
        this.bindButton(ViewIds.scaleWidthDownButton, null, 4);
        this.bindButton(ViewIds.scaleHeightUpButton, null, 5);
        this.bindButton(ViewIds.scaleHeightDownButton, null, 6);
        this.bindButton(ViewIds.rotateButton, null, 8);
        this.bindButton(ViewIds.leftButton, null, 9);
        this.bindButton(ViewIds.upButton, null, 10);
        this.bindButton(ViewIds.downButton, null, 11);
        this.bindButton(ViewIds.rightButton, null, 12);
        View close = this.findViewById(ViewIds.cropCloseButton);
        a_2.W(close, "ic_cancel", StatusColor.WHITE_WITH_SHADOW, 0);
        close.setOnClickListener(view -> this.returnCroppedResult());

        // The step buttons are shown only when the crop was opened without the touchscreen.
        boolean touchscreen = this.getIntent().getBooleanExtra("usingTouchscreen", true);
        this.findViewById(ViewIds.touchlessLayout).setVisibility(touchscreen ? View.GONE : View.VISIBLE);
        if (!touchscreen) {
            this.findViewById(ViewIds.confirmCropButton).requestFocus();
        }
    }

    private void bindButton(int id, String icon, int actionId) {
        View button = this.findViewById(id);
        if (button == null) {
            return;
        }
        if (icon != null) {
            a_2.W(button, icon, StatusColor.WHITE_WITH_SHADOW, 0);
        }
        button.setOnClickListener(new CropActionClickListener(this, actionId));
    }

    /** The length of one button step in pixels. */
    public final float dpToPx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STEP_DP, this.getResources().getDisplayMetrics());
    }

    /** Crops the image to the window, puts it in place of the original and returns. */
    public final void cropAndReturn() {
        this.resultReturned = true;
        Bitmap result = this.cropImageView.cropBitmap(this.cropImageView.getBitmap(), this.cropImageView);
        if (result != null) {
            AppLog.logInfo("(CAMERA) Cropped image; " + this.rotationDegrees + " degrees rotation");
            CaptionCache.INSTANCE.setCallListener(this.resultKey, new CameraResult(result, true));
            this.cropped = true;
        } else {
            AppLog.logDebug("(CAMERA) Cropped bitmap was null!");
        }
        this.returnCroppedResult();
    }

    /** Closes the screen: RESULT_OK when a cropped image replaced the original, else RESULT_CANCELED. */
    public final void returnCroppedResult() {
        this.resultReturned = true;
        this.setResult(this.cropped ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        this.finish();
    }
}
