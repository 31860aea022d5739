/*
 * Menu option for picking an image from the gallery, offered through one shared static instance.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import resources.MenuStrings;

public final class GalleryPickOption extends MenuItemBase {
    /**
     * The shared instance passes a null title; its key, icon and flags are fixed here.
     */
    public static final GalleryPickOption GALLERY_PICK = new GalleryPickOption(MenuStrings.menu_image_pick_gallery, null, "select_from_library", "ic_gallery", null, 18);

    public GalleryPickOption(int id, String title, String key, String icon, Drawable drawable, int flags) {
        super(id, title, key, icon, drawable, flags);
    }
}
