package listeners;

import com.seldezo.client.recents.RecentItem;

/**
 * Told by the recent image pump after it has stored an image of a recent entry under a key.
 */
public interface ImageSaveListener {
    /**
     * data is the stored bytes; thumbnail is false for the full image and true for its thumbnail;
     * key is the storage key that the bytes were written under.
     */
    void onImageSaved(RecentItem message, byte[] data, boolean thumbnail, String key);
}
