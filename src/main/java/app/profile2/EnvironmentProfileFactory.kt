/*
 * ProfileFactory that binds each UpdateProfileRequest to its one ClientSession, passing profile,
 * both pictures and delete flag unchanged.
 */
package app.profile2

import app.net.ClientSession
import app.profile.Profile
import app.session.UpdateProfileRequest

class EnvironmentProfileFactory(val environment: ClientSession) : ProfileFactory {
    override fun create(profile: Profile, pictureLarge: ByteArray?, pictureThumb: ByteArray?, deletePicture: Boolean): UpdateProfileRequest {
        return UpdateProfileRequest(environment, profile, pictureLarge, pictureThumb, deletePicture)
    }
}
