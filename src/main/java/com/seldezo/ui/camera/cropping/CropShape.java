/*
 * Crop window outline; CropImageOptions parcels it by ordinal, so the order of the values matters.
 */
package com.seldezo.ui.camera.cropping;

public enum CropShape {
    RECTANGLE,

    OVAL;
}
