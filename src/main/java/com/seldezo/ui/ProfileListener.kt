package com.seldezo.ui

import app.profile.Profile

interface ProfileListener {
    /**
     * The profile is null when it could not be loaded.
     */
    fun onProfileLoaded(profile: Profile?)
}
