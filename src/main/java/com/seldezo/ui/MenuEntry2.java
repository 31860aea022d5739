package com.seldezo.ui;

import android.graphics.drawable.Drawable;

import app.chat.ChatItem;

public interface MenuEntry2 {
    Drawable getIcon();

    CharSequence getTitle();

    /**
     * Decides per chat item whether the entry is shown.
     */
    boolean isVisibleFor(ChatItem chatItem);

    void setListener(SimpleCallback simpleCallback);

    void dispose();

    int getOrder();
}
