package app.recents

/** The recent conversations list (see recentsapi.Recents) as the history sources name it. */
typealias Recents = recentsapi.Recents
