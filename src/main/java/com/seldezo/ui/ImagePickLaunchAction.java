package com.seldezo.ui;

import android.content.Intent;

public final class ImagePickLaunchAction implements nh.p_2 {
    public final ImagePickActivity activity;
    public final ImagePicker item;
    public final boolean forceRefresh;

    public ImagePickLaunchAction(ImagePickActivity activity, ImagePicker item, boolean forceRefresh) {
        this.activity = activity;
        this.item = item;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final Object invoke(Object product, Object required) {
        // product must be a MenuItem2 and required an Integer, or the casts throw. The position
        // does not affect the call.
        MenuItem2 dlg = (MenuItem2) product;
        Integer position = (Integer) required;
        Intent intent = ImagePickActivity.intent;
        ImagePickActivity activity = this.activity;
        ImagePicker item = this.item;
        boolean forceRefresh = this.forceRefresh;
        activity.handlePickerMenuItem(item, dlg, forceRefresh);
        // Always returns null.
        return null;
    }
}
