package com.seldezo.client.recents;


/**
 * Asks the image pump to store the image of a recent entry: the full image (primaryData) and its
 * thumbnail (secondaryData); either may be null.
 */
public final class ImageSaveRequest implements RecentItem2 {
    public final RecentItem message;
    public final byte[] primaryData;
    public final byte[] secondaryData;

    public ImageSaveRequest(RecentItem message, byte[] primaryData, byte[] secondaryData) {
        this.message = message;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
    }
}
