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
    /** Gets the image once it is loaded, under the message id of the entry. */
    public historyitems.ImageReceiver receiver;
    /** Set when the image is to be read again rather than taken from the cache. */
    public boolean reload;
    public String messageId;
    /** The time of the entry, which the stored image's name holds. */
    public long time;

    public ImageLoadRequest(boolean async) {
        super(async);
    }
}
