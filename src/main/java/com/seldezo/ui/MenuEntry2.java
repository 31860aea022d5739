package com.seldezo.ui;

import android.graphics.drawable.Drawable;

import app.chat.ChatItem;

public interface MenuEntry2 extends PopupEntry {
    Drawable getIcon();

    CharSequence getTitle();

    /**
     * Decides per chat item whether the entry is shown.
     */
    boolean isVisibleFor(ChatItem chatItem);

    void setListener(SimpleCallback simpleCallback);

    /**
     * A popup that shows the entry goes away when the entry changes.
     */
    @Override
    default void setListener(PopupDismissListener listener) {
        SimpleCallback callback = listener == null ? null : listener::onPopupDismissed;
        setListener(callback);
    }

    void dispose();

    int getOrder();
}
