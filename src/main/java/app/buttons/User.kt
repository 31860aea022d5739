package app.buttons

/**
 * A button registered for a user's own device, which talks SPP.
 */
interface User
