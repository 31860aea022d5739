/*
 * Sets or deletes a profile's two pictures, reporting through an optional listener.
 */
package app.contacts

import app.profile.Profile

interface ProfilePictureUpdater {
    fun update(
        profile: Profile?, pictureLarge: ByteArray?, pictureThumb: ByteArray?, deletePicture: Boolean,
        events : ProfileListener?
    )
}
