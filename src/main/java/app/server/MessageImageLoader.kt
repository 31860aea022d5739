package app.server

/** The loader of message images that the app binds (see app.messages.ImageLoader). */
typealias MessageImageLoader = app.messages.ImageLoader
