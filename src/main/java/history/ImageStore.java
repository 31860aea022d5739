package history;

/**
 * Where the image pump puts the stored images of recent entries: the image load listener of the
 * request, under the names that the pump calls. needsImage tells whether the image (or, with
 * secondary, its second image) is still wanted, and setImage hands over its bytes with the name of
 * the file that storage kept them in. When storage has no copy, the pump hands the same listener to
 * the message store, which loads the image into it.
 */
public interface ImageStore extends ImageLoadListener {
    default boolean needsImage(String imageId, boolean secondary) {
        return isImageNeeded(imageId, secondary);
    }

    default void setImage(String imageId, byte[] data, boolean secondary, String metadata) {
        onImageBytes(imageId, data, secondary, metadata);
    }
}
