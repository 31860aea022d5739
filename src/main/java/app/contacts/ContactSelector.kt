package app.contacts

/** The contact selector that the app binds is the channel navigator. */
typealias ContactSelector = ChannelNavigator
