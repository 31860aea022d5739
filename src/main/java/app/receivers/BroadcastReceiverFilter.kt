package app.receivers

/**
 * The registry of notification broadcast handlers (see app.notifications.HandlerRegistry) as the
 * status bar notifications name it: they register a handler under a key and build the pending
 * intent that reaches it.
 */
typealias BroadcastReceiverFilter = app.notifications.HandlerRegistry
