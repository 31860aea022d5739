package app.network

/**
 * The request that reports this device's location fix to the server (see the location kind of
 * ServerCommand, which sends it as "update_location").
 */
typealias SendLocationRequest = app.session.ServerCommand
