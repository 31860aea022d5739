package media

/** The service's media session is the media-session role of [app.core.MediaSessionController]. */
typealias MediaSessionController = app.core.MediaSessionController
