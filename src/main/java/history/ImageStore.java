package history;

/**
 * Where the image pump puts the stored images of recent entries: needsImage tells whether the
 * image (or, with secondary, its second image) is still wanted, and setImage hands over its bytes
 * with the metadata that storage kept beside them.
 */
public interface ImageStore {
    boolean needsImage(String imageId, boolean secondary);

    void setImage(String imageId, byte[] data, boolean secondary, String metadata);
}
