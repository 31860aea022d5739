/*
 * Session contract exposing name, status, state, an optional error code and message, plus pause,
 * resume and stop.
 */
package app.playback

import app.base.StreamHost

interface Session : StreamHost {
    fun name(): String
    fun getStatus(): Int
    fun getState(): Int
    fun getCode(): Int?
    fun getErrorMessage(): String?
    fun pause()
    fun resume()
    fun stop()
}
