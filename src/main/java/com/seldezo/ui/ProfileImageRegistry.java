/*
 * Static hub that hands profile images to listeners. setImage delivers the image at once, or parks
 * the pair when no listener is registered. notifyImageSet later delivers a parked pair and clears
 * it. The three methods are synchronized on the class.
 */
package com.seldezo.ui;

import java.util.ArrayList;

import logging.AppUtils;

public abstract class ProfileImageRegistry {
    public static final ArrayList<ProfileImageListener> listeners = new ArrayList<>();
    public static byte[] pendingThumbnail;
    public static byte[] pendingImage;

    public static synchronized void clearImage() {
        AppUtils.logInfo("(PROFILE) Removing image");
        pendingThumbnail = null;
        // Clearing also drops any parked image, so a following notifyImageSet returns false.
        pendingImage = null;
        for (ProfileImageListener l : listeners) {
            l.onImageCleared();
        }
    }

    public static synchronized void setImage(byte[] thumbnail, byte[] image) {
        AppUtils.logInfo("(PROFILE) Setting new image");
        if (listeners.size() != 0) {
            for (ProfileImageListener l : listeners) {
                l.onImageSet(thumbnail, image);
            }
        } else {
            // No listener yet: keep the image until one registers
            pendingThumbnail = thumbnail;
            pendingImage = image;
        }
    }

    public static synchronized boolean notifyImageSet() {
        // Both parts must be non-null, so a parked pair with a null part is never delivered. A
        // complete pair is cleared and true is returned even when no listener is registered.
        if ((pendingThumbnail != null) && (pendingImage != null)) {
            for (ProfileImageListener l : listeners) {
                l.onImageSet(pendingThumbnail, pendingImage);
            }
            pendingImage = null;
            pendingThumbnail = null;
            return true;
        }
        return false;
    }
}
