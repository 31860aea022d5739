/*
 * MenuItemBase subtype that passes its six arguments, including a Drawable and its flags,
 * unchanged to the base constructor.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;

public final class IconMenuItem extends MenuItemBase {
    public IconMenuItem(int viewId, String titleId, String subtitleId, String iconName, Drawable drawable, int drawableFlags) {
        super(viewId, titleId, subtitleId, iconName, drawable, drawableFlags);
    }
}
