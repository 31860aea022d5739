package app.session

/** The command that sends a location update to the server: ServerCommand of kind 1. */
typealias LocationUpdateCommand = ServerCommand
