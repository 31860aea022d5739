package history;

import app.imagecache.ResourceNode;

/**
 * Told about the loading of a history image: whether the image is still wanted, its raw bytes
 * once downloaded, the decoded image once ready, or that it could not be had. isLarge (or home)
 * tells the full-size image from the thumbnail.
 */
public interface ImageLoadListener {
    boolean isImageNeeded(String imageId, boolean home);

    void onImageBytes(String imageId, byte[] data, boolean isLarge, String fileName);

    void onImageReady(String imageId, ResourceNode image, boolean isLarge);

    void onImageFailed(String imageId, boolean home);
}
