/*
 * Callback for profile image changes: told when the image is cleared, or set with thumbnail and
 * full image bytes.
 */
package com.seldezo.ui;

interface ProfileImageListener {

    void onImageCleared();
    void onImageSet(byte[] thumbnail, byte[] fullImage);
}
