package platform

/** The theme state that the configuration holds (see app.clock.ChannelState). */
typealias ThemeState = app.clock.ChannelState
