package app.messaging

/** The message environment that incoming message handlers work in. */
typealias MessageHandlerHost = app.messages.ServiceClient
