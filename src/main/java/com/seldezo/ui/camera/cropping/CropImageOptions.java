/*
 * Crop settings that can move between components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in step, with the same fields in the same order and of the same types;
 * otherwise every later field is read from the wrong bytes.
 */
package com.seldezo.ui.camera.cropping;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

class CropImageOptions implements Parcelable {

    /**
     * Written by ordinal. This field and the other enum fields must be non-null before writing,
     * and reordering an enum changes what a stored ordinal means.
     */
    public CropShape cropShape;

    public float minZoom;

    public float maxZoom;

    public GuidelinesMode guidelinesMode;

    public ScaleType scaleType;

    public boolean autoZoomEnabled;

    public boolean multiTouchEnabled;

    public float touchRadius;

    public boolean showProgressBar;

    public int borderCornerColor;

    public int borderLineColor;

    public float borderLineThickness;

    public int backgroundColor;

    public float borderCornerThickness;

    public int borderCornerOffset;

    public float borderCornerLength;

    public int minCropWindowWidth;

    public int minCropWindowHeight;

    public int outputWidth;

    public int outputHeight;

    public int loadWidth;

    public int loadHeight;

    public int outputQuality;

    public int rotationDegrees;

    public Rect initialCropWindowRect;

    public int aspectRatioX;

    public int aspectRatioY;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(cropShape.ordinal());
        out.writeFloat(minZoom);
        out.writeFloat(maxZoom);
        out.writeInt(guidelinesMode.ordinal());
        out.writeInt(scaleType.ordinal());
        // Booleans are written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        out.writeByte((byte) (autoZoomEnabled ? 1 : 0));
        out.writeByte((byte) (multiTouchEnabled ? 1 : 0));
        out.writeFloat(touchRadius);
        out.writeByte((byte) (showProgressBar ? 1 : 0));
        out.writeInt(borderCornerColor);
        out.writeInt(borderLineColor);
        out.writeFloat(borderLineThickness);
        out.writeInt(backgroundColor);
        out.writeFloat(borderCornerThickness);
        out.writeInt(borderCornerOffset);
        out.writeFloat(borderCornerLength);
        out.writeInt(minCropWindowWidth);
        out.writeInt(minCropWindowHeight);
        out.writeInt(outputWidth);
        out.writeInt(outputHeight);
        out.writeInt(loadWidth);
        out.writeInt(loadHeight);
        out.writeInt(outputQuality);
        out.writeInt(rotationDegrees);
        // writeParcelable also accepts null, and readParcelable gives it back as null.
        out.writeParcelable(initialCropWindowRect, flags);
        out.writeInt(aspectRatioX);
        out.writeInt(aspectRatioY);
    }

    /**
     * Leaves the enum fields null and the numbers at zero, so the enums must be set before
     * writing.
     */
    public CropImageOptions() {}

    /** Reads the fields in the same order and types as {@link #writeToParcel}. */
    protected CropImageOptions(Parcel in) {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        cropShape = CropShape.values()[in.readInt()];
        minZoom = in.readFloat();
        maxZoom = in.readFloat();
        guidelinesMode = GuidelinesMode.values()[in.readInt()];
        scaleType = ScaleType.values()[in.readInt()];
        autoZoomEnabled = in.readByte() != 0;
        multiTouchEnabled = in.readByte() != 0;
        touchRadius = in.readFloat();
        showProgressBar = in.readByte() != 0;
        borderCornerColor = in.readInt();
        borderLineColor = in.readInt();
        borderLineThickness = in.readFloat();
        backgroundColor = in.readInt();
        borderCornerThickness = in.readFloat();
        borderCornerOffset = in.readInt();
        borderCornerLength = in.readFloat();
        minCropWindowWidth = in.readInt();
        minCropWindowHeight = in.readInt();
        outputWidth = in.readInt();
        outputHeight = in.readInt();
        loadWidth = in.readInt();
        loadHeight = in.readInt();
        outputQuality = in.readInt();
        rotationDegrees = in.readInt();
        // Rect's class loader is passed so the nested Rect can be rebuilt.
        initialCropWindowRect = in.readParcelable(Rect.class.getClassLoader());
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel;
     * newArray sizes arrays for typed array reads.
     */
    public static final Parcelable.Creator<CropImageOptions> CREATOR =
            new Parcelable.Creator<CropImageOptions>() {
                @Override
                public CropImageOptions createFromParcel(Parcel in) {
                    return new CropImageOptions(in);
                }

                @Override
                public CropImageOptions[] newArray(int size) {
                    return new CropImageOptions[size];
                }
            };
}
