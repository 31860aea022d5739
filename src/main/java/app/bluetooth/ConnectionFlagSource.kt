package app.bluetooth

import app.callbacks.Callback

/**
 * Answers a Boolean; the implementation reports whether the current connection is connecting.
 */
interface ConnectionFlagSource : Callback<Boolean>
