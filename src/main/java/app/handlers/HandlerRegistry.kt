package app.handlers

/** The registry of notification broadcast handlers, under the name that its handler remover uses. */
typealias HandlerRegistry = app.notifications.HandlerRegistry
