package app.session

import app.profile.Profile

/** The profiles of the signed-in user and the contacts, as the last profile list set them. */
class ProfileList {
    @Volatile
    private var profiles: List<Profile> = emptyList()

    fun setProfiles(profiles: List<Profile>) {
        this.profiles = profiles
    }

    fun getProfiles(): List<Profile> = profiles
}
