package session

/** The request for a channel's owner, admins and moderators (see app.session.ProfilesRequest), under the name that the session tasks use. */
typealias ChannelRequest = app.session.ProfilesRequest
