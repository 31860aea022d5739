/*
 * Playback contract adding pause, resume, position and playing state to SessionState.
 */
package app.playback

import app.flow2.SessionState

interface Player : SessionState {
    fun pause()
    fun resume()
    fun getPosition(): Long
    fun isPlaying(): Boolean
}
