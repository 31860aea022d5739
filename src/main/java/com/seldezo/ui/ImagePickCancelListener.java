/*
 * Closes the image picker activity when a dialog it shows is cancelled, so that cancelling never
 * leaves the picker open.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.content.Intent;

public final class ImagePickCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final ImagePickActivity activity;

    public ImagePickCancelListener(ImagePickActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Held as the base activity type because finishing is the only thing each branch does with
        // it.
        SeldezoActivityBase activity = this.activity;
        // Every kind value, including values other than 0 and 1, takes the same path: it reads the
        // pending gallery intent from the companion and then finishes the activity.
        switch (this.kind) {
            case 0: {
                Intent intent = ImagePickActivity.Companion.getPendingGalleryIntent();
                activity.finish();
                return;
            }
            case 1: {
                Intent intent = ImagePickActivity.Companion.getPendingGalleryIntent();
                activity.finish();
                return;
            }
            default: {
                Intent intent = ImagePickActivity.Companion.getPendingGalleryIntent();
                activity.finish();
                return;
            }
        }
    }
}
