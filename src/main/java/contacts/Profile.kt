package contacts

/** See app.profile.Profile. */
typealias Profile = app.profile.Profile
