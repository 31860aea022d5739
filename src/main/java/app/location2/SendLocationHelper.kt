package app.location2

/**
 * Sends the device's location to a contact; the injection component binds the app's location
 * tracker to it.
 */
interface SendLocationHelper
