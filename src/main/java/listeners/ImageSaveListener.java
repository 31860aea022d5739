package listeners;

import contacts.RecentEntry;

/**
 * Told by the recent image pump after it has stored an image of a recent entry under a key.
 */
public interface ImageSaveListener {
    /**
     * data is the stored bytes; thumbnail is false for the full image and true for its thumbnail;
     * key is the storage key that the bytes were written under.
     */
    void onImageSaved(RecentEntry message, byte[] data, boolean thumbnail, String key);
}
