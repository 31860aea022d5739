/*
 * Fixed menu entry holding a title, icon and id, where the id also serves as the sort order.
 * isVisibleFor always returns false, and setListener and dispose do nothing.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;

import app.chat.ChatItem;

public final class MenuEntry implements MenuEntry2 {
    public final CharSequence title;
    public final Drawable icon;
    public final int id;

    @Override
    public final CharSequence getTitle() {
        return this.title;
    }
    public MenuEntry(CharSequence title, Drawable icon, int id) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    @Override
    public int getOrder() {
        return id;
    }

    @Override
    public boolean isVisibleFor(ChatItem settings) {
        return false;
    }

    @Override
    public void setListener(SimpleCallback listener) {
    }

    @Override
    public void dispose() {

    }

    @Override
    public Drawable getIcon() {
        return this.icon;
    }
}
