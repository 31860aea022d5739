/*
 * Shared take-from-camera menu entry with the ic_camera icon and no text or drawable; its
 * arguments pass unchanged to MenuItemBase.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;

import app.resources.MenuStrings;

public final class TakeFromCameraMenuItem extends MenuItemBase {
    public static final TakeFromCameraMenuItem takeFromCamera = new TakeFromCameraMenuItem(
            MenuStrings.menu_image_pick_camera, null, "take_from_camera", "ic_camera", null, 18);

    public TakeFromCameraMenuItem(int textId, String text, String id, String icon, Drawable drawable, int mask) {
        super(textId, text, id, icon, drawable, mask);
    }
}
