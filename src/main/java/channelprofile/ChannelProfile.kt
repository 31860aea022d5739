package channelprofile

/** The profile chosen for a new channel; the class lives in app.profile. */
typealias ChannelProfile = app.profile.ExtendedProfile
