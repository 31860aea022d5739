package editing

/**
 * The profile that the profile screen edits: a contact, a channel or the signed-in account, all of
 * which are profiles (see app.profile.Profile).
 */
typealias EditableProfile = app.profile.Profile
