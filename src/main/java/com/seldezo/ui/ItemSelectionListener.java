/*
 * Callback for a selected contact or for an item tapped at an index within a channel.
 */
package com.seldezo.ui;

public interface ItemSelectionListener {
    void onContactSelected(app.contacts.ChatMessage contactDescription);

    void onItemTapped(app.chat.ChannelSession channel, int index);
}
