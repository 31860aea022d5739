/*
 * Builds the update request for a profile, its pictures and delete flag.
 */
package app.profile2

import app.profile.Profile
import app.session.UpdateProfileRequest

interface ProfileFactory {
    fun create(profile: Profile, pictureLarge: ByteArray?, pictureThumb: ByteArray?, deletePicture: Boolean): UpdateProfileRequest
}
