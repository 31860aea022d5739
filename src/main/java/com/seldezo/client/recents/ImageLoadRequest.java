package com.seldezo.client.recents;

import app.history5.CacheEntry;
import app.contacts.ChatMessage;
import history.ImageStore;
import app.history3.MessageStore;

/**
 * secondary selects which of the item's two stored images to load. listener is the fallback used
 * when storage has no data.
 */
public final class ImageLoadRequest extends CacheEntry implements RecentItem2 {
    public ChatMessage item;
    public boolean secondary;
    public ImageStore store;
    public MessageStore listener;

    public ImageLoadRequest(boolean async) {
        super(async);
    }
}
