package requests

/** The request for the profiles of users and channels (see app.session.ProfilesRequest), under the name that the profile screens use. */
typealias ProfileRequest = app.session.ProfilesRequest
