/*
 * Mutable per-page record pairing an item with its position, selection state, offset and scale.
 */
package com.seldezo.ui.viewpager;

import com.seldezo.ui.ImageMessageItem;

public final class ItemInfo {
    public ImageMessageItem item;
    public int position;
    public boolean selected;
    public float offset;
    public float scale;
}
