/*
 * Supplies the current crop window as an integer Rect.
 */
package com.seldezo.ui.camera.cropping;

import android.graphics.Rect;

interface CropWindowProvider {
    Rect getCropWindowRect();
}
