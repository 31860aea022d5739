/*
 * Scaling options that CropImageOptions parcels by ordinal, so the order of the values matters.
 */
package com.seldezo.ui.camera.cropping;

public enum ScaleType {
    FIT_CENTER,

    CENTER,

    CENTER_CROP,

    CENTER_INSIDE
}
